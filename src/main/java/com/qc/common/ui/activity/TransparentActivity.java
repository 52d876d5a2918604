/*
 * Finishes itself inside onCreate, so launching it shows nothing and leaves no running instance
 * behind.
 */
package com.qc.common.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 透明的Activity，启动后立即关闭
 */
public class TransparentActivity extends Activity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

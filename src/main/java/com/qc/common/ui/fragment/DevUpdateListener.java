/*
 * Tints a checkbox with the theme color while checked and clears the tint otherwise, then stores
 * the state as the setting for receiving development-build updates.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.qc.common.en.SettingEnum;

/**
 * 开发版更新监听器
 */
public final class DevUpdateListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setButtonTintList(ColorStateList.valueOf(ApiClient.THEME_COLOR));
        } else {
            buttonView.setButtonTintList(null);
        }
        SettingEnum.IS_APP_DEV.setValue(isChecked);
    }
}

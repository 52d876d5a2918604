/*
 * Keeps a checkbox's tint in step with its state and stores that state as the backup auto-tip
 * setting: the theme color and true when checked, no tint and false when unchecked.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import com.qc.common.en.SettingEnum;

/**
 * 数据备份自动提示监听器
 */
public final class AutoBackupTipListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setButtonTintList(ColorStateList.valueOf(ApiClient.THEME_COLOR));
        } else {
            // A null tint list drops the theme color and leaves the button's default look.
            buttonView.setButtonTintList(null);
        }
        SettingEnum.IS_AUTO_TIP_BACKUP.setValue(isChecked);
    }
}

package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog: type 0 is the splash group's first box (splash ad, stored 1); any other
 * type is the ask group's second box (do not ask again, stored 2). The clicked box alone is checked.
 */
public final class CheckPairListener implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final int type;

    public CheckPairListener(TheCheckBox first, TheCheckBox second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            SettingEnum.AD_SPLASH_SHOW.setValue(1);
            first.setCheck(true);
            second.setCheck(false);
        } else {
            SettingEnum.AD_DIALOG_SHOW.setValue(2);
            first.setCheck(false);
            second.setCheck(true);
        }
    }
}

package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog: type 0 is the novel group's second box (interstitial, stored 2); any
 * other type is the ask group's first box (ask every time, stored 1). The clicked box alone is checked.
 */
public final class CheckPairSwitch implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final int type;

    public CheckPairSwitch(TheCheckBox first, TheCheckBox second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            SettingEnum.AD_NOVEL_SHOW.setValue(2);
            first.setCheck(false);
            second.setCheck(true);
        } else {
            SettingEnum.AD_DIALOG_SHOW.setValue(1);
            first.setCheck(true);
            second.setCheck(false);
        }
    }
}

package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, use-time group's second box: a video ad once a day, after the first start
 * (stored 2).
 */
public final class OptionSwitchListener implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final TheCheckBox third;
    public final int type;

    public OptionSwitchListener(TheCheckBox first, TheCheckBox second, TheCheckBox third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        SettingEnum.AD_APP_TIME_SHOW.setValue(2);
        first.setCheck(false);
        second.setCheck(true);
        third.setCheck(false);
    }
}

package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, use-time group's first box: a video ad every so often (stored 1).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final TheCheckBox third;
    public final int type;

    public OptionClickListener(TheCheckBox first, TheCheckBox second, TheCheckBox third, int type) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        SettingEnum.AD_APP_TIME_SHOW.setValue(1);
        first.setCheck(true);
        second.setCheck(false);
        third.setCheck(false);
    }
}

package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, splash group's second box: a video ad instead of the splash (stored 2).
 */
public final class CheckedClickListener implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final int type;

    public CheckedClickListener(TheCheckBox first, TheCheckBox second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        SettingEnum.AD_SPLASH_SHOW.setValue(2);
        first.setCheck(false);
        second.setCheck(true);
    }
}

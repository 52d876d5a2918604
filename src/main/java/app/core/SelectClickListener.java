/*
 * Handles a click on one of a pair of checkboxes. It stores 1 in AD_NOVEL_SHOW, then checks the
 * first box and clears the second, so the pair behaves like radio buttons.
 */
package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, novel group's first box: a banner at the bottom (stored 1).
 */
public final class SelectClickListener implements View.OnClickListener {
    public final TheCheckBox first;
    public final TheCheckBox second;
    public final int type;

    public SelectClickListener(TheCheckBox first, TheCheckBox second, int type) {
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // The value 1 is written on every click, whatever type holds.
        SettingEnum.AD_NOVEL_SHOW.setValue(1);
        first.setCheck(true);
        second.setCheck(false);
    }
}

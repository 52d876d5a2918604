package app.core;

import android.view.View;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog: a click on a box of a group stores that box's value in the group's setting,
 * and that box alone of the group is checked.
 */
public class BoxChoiceListener implements View.OnClickListener {
    public final SettingEnum setting;
    public final int value;
    public final TheCheckBox chosen;
    public final TheCheckBox[] group;

    public BoxChoiceListener(SettingEnum setting, int value, TheCheckBox chosen, TheCheckBox... group) {
        this.setting = setting;
        this.value = value;
        this.chosen = chosen;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        setting.setValue(value);
        for (TheCheckBox box : group) {
            box.setCheck(box == chosen);
        }
    }
}

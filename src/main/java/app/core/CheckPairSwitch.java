package app.core;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog: type 0 is the novel group's second box (interstitial, stored 2); any
 * other type is the ask group's first box (ask every time, stored 1).
 */
public final class CheckPairSwitch extends BoxChoiceListener {
    public CheckPairSwitch(TheCheckBox first, TheCheckBox second, int type) {
        super(type == 0 ? SettingEnum.AD_NOVEL_SHOW : SettingEnum.AD_DIALOG_SHOW, type == 0 ? 2 : 1,
                type == 0 ? second : first, first, second);
    }
}

package app.core;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog: type 0 is the splash group's first box (splash ad, stored 1); any other
 * type is the ask group's second box (do not ask again, stored 2).
 */
public final class CheckPairListener extends BoxChoiceListener {
    public CheckPairListener(TheCheckBox first, TheCheckBox second, int type) {
        super(type == 0 ? SettingEnum.AD_SPLASH_SHOW : SettingEnum.AD_DIALOG_SHOW, type == 0 ? 1 : 2,
                type == 0 ? first : second, first, second);
    }
}

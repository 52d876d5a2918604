package app.core;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, use-time group's second box: a video ad once a day, after the first start
 * (stored 2).
 */
public final class OptionSwitchListener extends BoxChoiceListener {
    public OptionSwitchListener(TheCheckBox first, TheCheckBox second, TheCheckBox third, int type) {
        super(SettingEnum.AD_APP_TIME_SHOW, 2, second, first, second, third);
    }
}

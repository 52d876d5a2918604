package app.core;

import com.qc.common.en.SettingEnum;

import the.one.base.widge.TheCheckBox;

/**
 * Ad settings dialog, use-time group's first box: a video ad every so often (stored 1).
 */
public final class OptionClickListener extends BoxChoiceListener {
    public OptionClickListener(TheCheckBox first, TheCheckBox second, TheCheckBox third, int type) {
        super(SettingEnum.AD_APP_TIME_SHOW, 1, first, first, second, third);
    }
}

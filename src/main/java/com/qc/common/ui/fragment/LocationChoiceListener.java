/*
 * Closes the multi-choice dialog, saves the checked position indexes as the skin image locations
 * setting, then reapplies the current skin so the change shows at once.
 */
package com.qc.common.ui.fragment;

import app.core.SkinHelper2;

import com.qc.common.en.SettingEnum;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import the.one.base.util.QMUIDialogUtil;

public final class LocationChoiceListener implements QMUIDialogUtil.OnMultiChoiceConfirmClickListener {
    @Override
    public final void getCheckedItemIndexes(QMUIDialog dialog, int[] indexes) {
        dialog.dismiss();
        SettingEnum.SKIN_LOCATION_ARR.setValue(indexes);
        SkinHelper2.applyCurrentSkin();
    }
}

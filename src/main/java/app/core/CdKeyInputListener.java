package app.core;

import com.qc.common.ui.fragment.PersonFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import the.one.base.util.QMUIDialogUtil;

/**
 * Confirm of the "激活CDKey" input dialog: a non-blank key is sent for activation.
 */
public final class CdKeyInputListener implements QMUIDialogUtil.OnEditTextConfirmClickListener {
    public final PersonFragment fragment;

    public CdKeyInputListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getEditText(QMUIDialog dialog, CharSequence text, int type) {
        dialog.dismiss();
        // type 0 is the cancel action.
        if (type == 0) {
            return;
        }
        String key = text == null ? "" : text.toString().trim();
        if (key.isEmpty()) {
            fragment.showFailTips("请输入激活码");
            return;
        }
        fragment.showLoadingDialog("激活中...");
        fragment.presenter.activateCdKey(key);
    }
}

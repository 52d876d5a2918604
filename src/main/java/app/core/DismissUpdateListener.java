/*
 * Dialog action that closes the dialog, then hides the fragment's loading dialog and shows a toast
 * saying the update was cancelled; the fragment is fixed at construction.
 */
package app.core;

import com.qc.common.ui.fragment.PersonFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import the.one.base.util.ToastUtil;

public final class DismissUpdateListener implements QMUIDialogAction.ActionListener {
    public final PersonFragment fragment;

    public DismissUpdateListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        fragment.hideLoadingDialog();
        ToastUtil.show("取消更新");
    }
}

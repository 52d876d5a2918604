/*
 * Dialog action listener for the main activity: any action closes the dialog, sets the activity's
 * adDialogShown flag to false and shows an empty toast.
 */
package app.core;

import com.qc.common.ui.activity.MainActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import the.one.base.util.ToastUtil;

public final class ExitDialogListener implements QMUIDialogAction.ActionListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        this.activity.adDialogShown = false;
        ToastUtil.show("");
    }
}

/*
 * Confirm action for a QMUI dialog on MainActivity. It first dismisses the dialog, then calls
 * AppUtil.recordTodayTime with an empty argument, and finally shows the activity's reward ad.
 */
package app.core;

import com.qc.common.ui.activity.MainActivity;
import com.qc.common.util.AppUtil;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class DialogConfirmListener implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    public final MainActivity activity;

    public DialogConfirmListener(MainActivity main) {
        this.activity = main;
    }

    @Override
    public final void onClick(QMUIDialog qmuiDialog, int i) {
        qmuiDialog.dismiss();
        AppUtil.recordTodayTime("");
        MainActivity.showRewardAd(this.activity);
    }
}

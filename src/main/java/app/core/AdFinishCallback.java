package app.core;

import com.qc.common.ui.activity.AdActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Cancel action of the update dialog shown from AdActivity. A forced update cannot be declined:
 * cancelling it closes the activity. Otherwise the dialog closes and the start continues with
 * onDone.
 */
public final class AdFinishCallback implements QMUIDialogAction.ActionListener {
    public final AdActivity activity;
    public final boolean closeOnFinish;
    public final Runnable onDone;

    public AdFinishCallback(AdActivity activity, boolean closeOnFinish, Runnable onDone) {
        this.activity = activity;
        this.closeOnFinish = closeOnFinish;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        if (closeOnFinish) {
            activity.finish();
            return;
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}

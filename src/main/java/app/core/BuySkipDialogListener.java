/*
 * A dialog action that closes its dialog and then runs a skip-video action for the player activity
 * through AppGlobals.runAfterCheck.
 */
package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class BuySkipDialogListener implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {
    public final VideoPlayerActivity activity;

    public BuySkipDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // The dialog is dismissed before the check runs, so it is gone whatever the check decides.
        dialog.dismiss();
        VideoPlayerActivity activity = this.activity;
        AppGlobals.runAfterCheck("buy_skip_video", new SkipVideoAction(activity));
    }
}

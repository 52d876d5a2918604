/*
 * A dialog button handler that closes the dialog and then finishes the video player activity,
 * whatever button index is passed.
 */
package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class VideoPlayerDismissListener implements QMUIDialogAction.ActionListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerDismissListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override // com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        // Dismissed first so the dialog is not left showing on the finishing activity.
        qMUIDialog.dismiss();
        this.activity.finish();
    }
}

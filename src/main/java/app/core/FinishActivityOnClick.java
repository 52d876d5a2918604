/*
 * Closes the clicked dialog and then finishes the video player activity it was built with; the
 * button index is ignored.
 */
package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

// The minified dialog.f.a_2 is qmui 2.1.0's QMUIDialogAction.ActionListener.
public final class FinishActivityOnClick implements com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener {

    /**
     * Set once at construction and not null-checked before use.
     */
    public final VideoPlayerActivity activity;

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
        activity.finish();
    } public FinishActivityOnClick(VideoPlayerActivity activity) { this.activity = activity; }
}

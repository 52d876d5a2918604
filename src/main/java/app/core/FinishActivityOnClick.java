package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class FinishActivityOnClick implements com.qmuiteam.qmui.widget.dialog.f.a_2 {

    public final VideoPlayerActivity activity;

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
        activity.finish();
    } public FinishActivityOnClick(VideoPlayerActivity activity) { this.activity = activity; }
}

/*
 * Shows a non-cancelable download progress dialog built from the given builder, with its bar
 * scaled to 0..100, and passes the dialog, its bar and button, the file, the expected size, a 500
 * delay and the completion callback to UpdateUtil.showProgressDelayed.
 */
package app.core;

import android.app.Activity;

import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import java.io.File;

/** Shared body of DataPackProgressTask and ApkDownloadProgressTask. */
final class ProgressDialogs {
    private ProgressDialogs() {
    }

    static void showDownloadProgress(Activity activity, QMUIDialog.CustomDialogBuilder builder, File file, long size, Runnable onComplete) {
        // A finishing activity gets no dialog, and onComplete is never handed on in that case.
        if (activity.isFinishing()) {
            return;
        }
        QMUIDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        // Either view may be missing from the layout; only the bar is null-checked here, and the
        // button goes on as found.
        QMUIProgressBar progressBar = dialog.findViewById(R.id.progress_bar);
        QMUIRoundButton button = dialog.findViewById(R.id.progress_button);
        if (progressBar != null) {
            progressBar.setMaxValue(100);
        }
        UpdateUtil.showProgressDelayed(dialog, progressBar, button, file, size, 500, onComplete);
    }
}

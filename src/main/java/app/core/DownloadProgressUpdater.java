/*
 * Polls a download's progress on a timer while a dialog is showing. Each run reads the target
 * file's current length and shows the percentage on the progress bar and button. It then takes one
 * of three paths. It schedules another run one second later through UpdateUtil, or it shows the
 * error button when UpdateUtil's downloadFinished flag is set but the file is still short. Once
 * the file reaches its full size, it reveals UpdateUtil's pending view, closes the dialog for some
 * files and posts the completion callback to the main thread.
 */
package app.core;

import android.view.View;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Locale;

import the.one.base.util.ToastUtil;

/**
 * 下载进度更新任务
 */
public final class DownloadProgressUpdater implements Runnable {

    public final QMUIDialog dialog;
    public final File file;
    public final long totalBytes;
    public final QMUIProgressBar progressBar;
    public final QMUIRoundButton button;
    public final Runnable onComplete;

    /**
     * @param dialog      进度对话框
     * @param file        下载的目标文件
     * @param totalBytes  下载总字节数
     * @param progressBar 进度条控件
     * @param button      按钮
     * @param onComplete  下载完成后的回调（可为null）
     */
    public DownloadProgressUpdater(
            QMUIDialog dialog,
            File file,
            long totalBytes,
            QMUIProgressBar progressBar,
            QMUIRoundButton button,
            Runnable onComplete
    ) {
        this.dialog = dialog;
        this.file = file;
        this.totalBytes = totalBytes;
        this.progressBar = progressBar;
        this.button = button;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        // Returning here stops the repeating chain, because no further run is scheduled once the
        // dialog is null or dismissed.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        long downloaded = file.length();
        // Integer division of bytes times 100, so 512 of 2048 bytes gives 51200 / 2048 = 25;
        // totalBytes must not be zero, since long division by zero throws ArithmeticException.
        int percent = (int) ((downloaded * 100) / totalBytes);

        // 更新进度条和按钮文字
        progressBar.setProgress(percent);
        button.setText(String.format(Locale.CHINA, "",
                FileUtil.getDirectorySizeText(file),
                FileUtil.formatSize(totalBytes),
                percent));

        // A short file with the finished flag still false means the download is running, so the
        // check repeats. A short file with the flag set means it ended early.
        if (file.length() < totalBytes && !UpdateUtil.downloadFinished) {
            // 下载未完成则延迟重复更新
            UpdateUtil.showProgressDelayed(
                    dialog, progressBar, button, file, totalBytes, 1000L, onComplete
            );
        } else if (file.length() < totalBytes && UpdateUtil.downloadFinished) {
            // 下载未完成，显示错误按钮

            // 更新对话框按钮状态
            QMUIButton btText = dialog.findViewById(R.id.btText);
            QMUIButton btErr = dialog.findViewById(R.id.btError);
            if (btText != null && btErr != null) {
                btText.setVisibility(View.GONE);
                btErr.setVisibility(View.VISIBLE);
                ToastUtil.show(btErr.getText());
            }

            // 显示提示控件
            if (UpdateUtil.pendingView != null) {
                UpdateUtil.pendingView.setVisibility(View.VISIBLE);
            }
        } else {
            // 下载完成
            ToastUtil.show("");

            if (UpdateUtil.pendingView != null) {
                UpdateUtil.pendingView.setVisibility(View.VISIBLE);
            }

            try {
                // 仅对 MyComicLib 文件关闭对话框
                if (file.getName().contains("MyComicLib")) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 执行完成回调
            if (onComplete != null) {
                // The callback is posted to the Android main thread rather than run inline on this
                // one.
                AndroidSchedulers.mainThread().scheduleDirect(onComplete);
            }
        }
    }
}

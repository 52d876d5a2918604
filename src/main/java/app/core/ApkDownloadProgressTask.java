/*
 * Runnable that opens the update download dialog: run builds a QMUI custom dialog titled with the
 * version, using the module_progress layout and the activity's skin manager, then passes it with
 * the target file and expected size to ProgressDialogs.showDownloadProgress.
 */
package app.core;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;

/** Shows the progress dialog of the app update download (MyComic.apk, version, url). */
public final class ApkDownloadProgressTask implements Runnable {
    public final Activity activity;
    public final String version;
    public final File file;
    public final long size;
    public final String url;

    public ApkDownloadProgressTask(Activity activity, String version, File file, long size, String url) {
        this.activity = activity;
        this.version = version;
        this.file = file;
        this.size = size;
        this.url = url;
    }

    @Override
    public final void run() {
        // Builds and shows a dialog, so it has to run on the main thread.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(activity);
        builder.setTitle("下载新版本【" + version + "】");
        builder.setLayout(com.wuyou.wyk88.zmrj.R.layout.module_progress);
        builder.setSkinManager(SkinHelper.getSkinManager(activity));
        ProgressDialogs.showDownloadProgress(activity, builder, file, size, null);
    }
}

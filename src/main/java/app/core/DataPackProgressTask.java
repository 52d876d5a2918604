package app.core;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.io.File;

/**
 * Shows the data-pack download dialog (layout module_progress) and starts polling the file size;
 * runnable runs when the download is complete.
 */
public final class DataPackProgressTask implements Runnable {
    public final Activity activity;
    public final QMUIDialog.CustomDialogBuilder builder;
    public final File file;
    public final long size;
    public final Runnable runnable;

    public DataPackProgressTask(Activity activity, QMUIDialog.CustomDialogBuilder builder, File file, long size, Runnable runnable) {
        this.activity = activity;
        this.builder = builder;
        this.file = file;
        this.size = size;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        ProgressDialogs.showDownloadProgress(activity, builder, file, size, runnable);
    }
}

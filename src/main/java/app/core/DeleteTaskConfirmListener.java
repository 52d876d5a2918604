/*
 * Dialog click handler holding the activity, a delete flag, download info and an index, all fixed
 * at construction. When clicked, it passes the info and index to DownloadTaskDeleteActivity.a only
 * if the flag is true, and then finishes the activity.
 */
package app.core;

import android.content.DialogInterface;

import com.byazt.t.DownloadInfo;
import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

@com.byazt.zqa.c(c = {0, 951, 1266, 2111, 2112, 2113, 2414})
public final class DeleteTaskConfirmListener implements DialogInterface.OnClickListener {

    public final DownloadTaskDeleteActivity activity;
    public final boolean shouldDelete;
    public final DownloadInfo downloadInfo;
    public final int taskIndex;

    public DeleteTaskConfirmListener(DownloadTaskDeleteActivity downloadTaskDeleteActivity, boolean shouldDelete, DownloadInfo downloadInfo, int taskIndex) {
        this.activity = downloadTaskDeleteActivity;
        this.shouldDelete = shouldDelete;
        this.downloadInfo = downloadInfo;
        this.taskIndex = taskIndex;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The clicked button index i is never read, so the result depends only on the captured
        // fields.
        DownloadTaskDeleteActivity downloadTaskDeleteActivity = this.activity;
        boolean delete = this.shouldDelete;
        DownloadInfo downloadInfo = this.downloadInfo;
        int index = this.taskIndex;
        if (delete) {
            DownloadTaskDeleteActivity.a(downloadTaskDeleteActivity, downloadInfo, index);
        }
        // This runs on both paths, so a listener built with shouldDelete false simply closes the
        // activity.
        downloadTaskDeleteActivity.finish();
    }
}

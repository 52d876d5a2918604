/*
 * Finishes the given download-task delete activity as soon as the dialog this listener is attached
 * to is cancelled, for example by the back key.
 */
package app.core;

import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity;

@com.guard.meta.Codes(codes = {0, 951, 1266, 2111, 2112, 2113, 2413})
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final DownloadTaskDeleteActivity activity;

    public FinishOnCancelListener(DownloadTaskDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}

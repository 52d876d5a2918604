// Stand-in for the ByteDance app downloader of the Pangle ad SDK (com.ss.android.socialbase; not served by any registry):
// dialog activity that deletes an ad app download. There are no ad downloads, so the delete does nothing.
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;

import com.byazt.t.DownloadInfo;

public class DownloadTaskDeleteActivity extends Activity {
    public static void a(DownloadTaskDeleteActivity activity, DownloadInfo info, int index) {
    }
}

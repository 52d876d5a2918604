package app.core;

import com.qc.common.ui.fragment.PersonFragment;

/**
 * Offers the new app version found by the person page's update check; cancelling closes the
 * loading state again.
 */
public final class UpdateDownloadTask implements Runnable {
    public final PersonFragment fragment;
    public final String version;
    public final String url;
    public final String content;
    public final long size;

    public UpdateDownloadTask(PersonFragment fragment, String version, String url, String content, long size) {
        this.fragment = fragment;
        this.version = version;
        this.url = url;
        this.content = content;
        this.size = size;
    }

    @Override
    public final void run() {
        fragment.hideLoadingDialog();
        if (fragment._mActivity == null) {
            return;
        }
        UpdateUtil.showUpdateDialog(fragment._mActivity, version, url, content, size, new DismissUpdateListener(fragment));
    }
}

package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import the.one.base.util.QMUIDialogUtil;

/**
 * Reports the cache-table rebuild of the database page: the table is created again on the next
 * database access, so only the outcome is shown and the statistics reloaded.
 */
public final class ClearCacheResultTask implements Runnable {
    public final PersonDBFragment.ClearCacheListener listener;
    public final boolean success;

    public ClearCacheResultTask(PersonDBFragment.ClearCacheListener listener, boolean success) {
        this.listener = listener;
        this.success = success;
    }

    @Override
    public final void run() {
        PersonDBFragment fragment = listener.fragment;
        fragment.hideLoadingDialog();
        QMUIDialogUtil.showSimpleDialog(fragment.getContext(), "重建缓存表", success ? "缓存表已重建" : "重建失败，请稍后重试");
        fragment.loadStats();
    }
}

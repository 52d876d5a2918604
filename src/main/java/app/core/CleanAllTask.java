package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * "一键清理": mode 0 shows the loading dialog and starts the worker (mode 1), which removes
 * unreferenced infos, expired cache rows and blank entities, then reports the total.
 */
public final class CleanAllTask implements Runnable {
    public final PersonDBFragment fragment;
    public final int mode;

    public CleanAllTask(PersonDBFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            fragment.showLoadingDialog("正在清理...");
            new Thread(new CleanAllTask(fragment, 1)).start();
            return;
        }
        int deleted = 0;
        deleted += DatabaseMaintenance.deleteUnreferencedInfos();
        deleted += DatabaseMaintenance.deleteExpiredCache();
        deleted += DatabaseMaintenance.deleteBlankTitleRows();
        AndroidSchedulers.mainThread().scheduleDirect(new ClearDoneRunnable(fragment, deleted));
    }
}

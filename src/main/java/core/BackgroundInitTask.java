package core;

import com.qc.common.ui.activity.AdActivity;

import app.core.TaskRunnable2;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Init step of AdActivity, run on its own thread: flags the step done and lets the main thread
 * try the jump to MainActivity (which happens only once the ad step has flagged too).
 */
public final class BackgroundInitTask implements Runnable {
    public final AdActivity activity;

    public BackgroundInitTask(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.initDone = true;
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                activity.jumpToMain();
            }
        });
    }
}

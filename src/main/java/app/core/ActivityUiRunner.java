/*
 * Each run posts a new TaskRunnable2, built from this runner with code 11, to the activity's UI
 * thread.
 */
package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;

public final class ActivityUiRunner implements Runnable {

    public final VideoPlayerActivity activity;

    public ActivityUiRunner(VideoPlayerActivity videoPlayerActivity) {
        activity = videoPlayerActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new TaskRunnable2(this, 11));
    }
}

package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Runs when the video player's reward ad was closed before it was watched to the end: the player
 * shows the "watch the whole ad" dialog (DispatchRunnable2 kind 10) on its UI thread.
 */
public final class VideoAdCallback implements Runnable {
    public final VideoPlayerActivity activity;

    public VideoAdCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(new DispatchRunnable2(this, 10));
    }
}

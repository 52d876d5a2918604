package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Runs once the server accepted the "buy_skip_video" purchase: the player goes on without the ad.
 */
public final class SkipVideoAction implements Runnable {
    public final VideoPlayerActivity activity;

    public SkipVideoAction(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.player == null) {
            return;
        }
        activity.player.play();
    }
}

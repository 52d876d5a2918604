/*
 * Click handler for two buttons of VideoPlayerActivity, chosen by action; it works directly on the
 * activity's player and views.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * 0 toggles fullscreen, any other action replays the episode from the start.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int action;

    public FullscreenClickListener(VideoPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity a = activity;
        if (action == 0) {
            a.toggleFullscreen();
        } else {
            // Replay hides the end-of-episode overlay first; with no player, only the overlay and
            // the icon change.
            a.completeOverlay.setVisibility(View.GONE);
            if (a.player != null) {
                a.player.seekTo(0);
                a.player.play();
            }
            // The icon is refreshed even when there is no player.
            a.updatePlayPauseIcon();
        }
    }
}

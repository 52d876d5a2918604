/*
 * Reads the player's position and duration, scales the position onto the slider and shows both as
 * text. The task reposts itself every 500 ms only while the player is playing, so the loop ends by
 * itself on pause or end.
 */
package app.core;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Updates the progress slider and time label twice a second while the player plays.
 */
public final class PlayTimerTask implements Runnable {
    public final VideoPlayerActivity activity;

    public PlayTimerTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        VideoPlayerActivity a = activity;
        // Without a player the task returns without reposting, which ends the loop.
        if (a.player == null) {
            return;
        }
        long position = a.player.getCurrentPosition();
        // A negative duration is clamped to 0, and the slider update is skipped at 0 to avoid
        // dividing by zero. For example, position 30000, slider max 1000 and duration 120000 give
        // 30000 * 1000 / 120000 = 250.
        long duration = Math.max(a.player.getDuration(), 0);
        if (duration > 0) {
            a.progressSlider.setProgress((int) (position * a.progressSlider.getMax() / duration));
        }
        a.timeDisplay.setText(a.formatTime(position) + " / " + a.formatTime(duration));
        if (a.player.isPlaying()) {
            a.progressHandler.postDelayed(this, 500);
        }
    }
}

/*
 * Maps player callbacks onto the activity. State changes drive the overlays: buffering shows
 * loading, ready clears the loading dialog and the error overlay, and ended adds play time and
 * shows the end overlay with the controls. A change in whether it is playing restarts or stops the
 * progress and save timers and records when playback started. Errors hide loading and show the
 * exception's message.
 */
package app.core;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Follows the player: loading overlay while buffering, progress and save timers while playing,
 * the end overlay when the episode ends, and the error overlay on failure.
 */
public final class PlayerEventListener implements Player.Listener {
    public final VideoPlayerActivity activity;

    public PlayerEventListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        VideoPlayerActivity a = activity;
        switch (state) {
            case Player.STATE_BUFFERING:
                a.showLoadingOverlay("正在缓冲...");
                break;
            case Player.STATE_READY:
                // Hiding the error overlay here lets a retry that reaches ready clear an earlier
                // failure.
                a.hideLoadingDialog();
                a.errorOverlay.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                a.hideLoadingDialog();
                a.accumulatePlayTime();
                a.completeOverlay.setVisibility(View.VISIBLE);
                a.showControls();
                break;
            default:
                break;
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        VideoPlayerActivity a = activity;
        a.updatePlayPauseIcon();
        if (isPlaying) {
            // The start time is recorded each time playback starts; the stop branch below calls
            // accumulatePlayTime.
            a.playStartTime = System.currentTimeMillis();
            // Removing before posting keeps a single progress loop running, even when playback
            // starts several times.
            a.progressHandler.removeCallbacks(a.progressRunnable);
            a.progressHandler.post(a.progressRunnable);
            // Any pending save is cancelled before a new one is posted 5000 ms later, so saves do
            // not pile up.
            a.cancelSaveProgress();
            a.saveProgressHandler.postDelayed(a.saveProgressTask, 5000);
        } else {
            a.accumulatePlayTime();
            // When playback stops, play time is added and a pending save is cancelled.
            a.cancelSaveProgress();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        activity.hideLoadingDialog();
        activity.showErrorMessage("视频播放失败：" + error.getMessage());
    }
}

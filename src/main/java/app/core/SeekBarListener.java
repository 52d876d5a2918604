package app.core;

import android.widget.SeekBar;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Progress slider of the player: the slider runs 0..max over the whole duration; dragging shows
 * the target time and releasing seeks there.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VideoPlayerActivity activity;
    public boolean tracking;

    public SeekBarListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final long toPosition(SeekBar seekBar, int progress) {
        long duration = activity.player != null ? activity.player.getDuration() : 0;
        if (duration <= 0 || seekBar.getMax() <= 0) {
            return 0;
        }
        return duration * progress / seekBar.getMax();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.player != null) {
            long duration = Math.max(activity.player.getDuration(), 0);
            activity.timeDisplay.setText(activity.formatTime(toPosition(seekBar, progress)) + " / " + activity.formatTime(duration));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        activity.cancelControlsHide();
        // Fault mended: the play timer moved the held thumb back, so letting go seeked to the old place.
        activity.progressHandler.removeCallbacks(activity.progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        if (activity.player != null) {
            activity.player.seekTo(toPosition(seekBar, seekBar.getProgress()));
            activity.progressHandler.post(activity.progressRunnable);
        }
        activity.scheduleControlsHide();
    }
}

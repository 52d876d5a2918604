package app.core;

import android.view.View;

import com.qc.common.ui.activity.VideoPlayerActivity;

/**
 * Player top/bottom bar: 0 goes back, any other action steps to the next playback speed.
 */
public final class SpeedClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int action;

    public SpeedClickListener(VideoPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            activity.onBackPressed();
        } else if (activity.player != null) {
            activity.changePlaybackSpeed(1);
            activity.showControls();
        }
    }
}

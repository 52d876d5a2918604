/*
 * Click listener whose constructor-fixed type picks the action on the player activity: 0 calls
 * loadEntity, and any other value plays the next episode.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.activity.VideoPlayerActivity;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int type;
    public final VideoPlayerActivity activity;

    public VideoControlClickListener(VideoPlayerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                activity.loadEntity();
                break;

            // Every value other than 0 lands here, so 1 and 5 behave the same.
            default:
                activity.playNextEpisode();
                break;
        }
    }
}

package app.core;

import android.media.MediaPlayer;

import com.luck.picture.lib.PictureVideoPlayActivity;

import java.util.Objects;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final PictureVideoPlayActivity videoActivity;

    public VideoInfoListener(PictureVideoPlayActivity activity) {
        videoActivity = activity;
    }

    /**
     * Returning true marks the info event as handled. Every code other than 3 returns false.
     */
    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        PictureVideoPlayActivity activity = videoActivity;
        // PictureSelector v2.7.3-rc10: PictureVideoPlayActivity has no static v (an R8 leftover); no public member does this.
        // int v = PictureVideoPlayActivity.v;
        Objects.requireNonNull(activity);
        boolean handled = false;
        // 3: the first video frame has been rendered
        if (what == 3) {
            // Colour 0 is fully transparent, so the view behind the first frame stops showing a
            // background.
            // PictureSelector v2.7.3-rc10: the activity's mVideoView is private; no public member does this.
            // activity.r.setBackgroundColor(0);
            handled = true;
        }
        return handled;
    }
}

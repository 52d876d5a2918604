/*
 * Drives the player gestures with a small state machine. ACTION_DOWN records the start position,
 * brightness and volume and resets the mode. The first ACTION_MOVE that passes a 20 px slop fixes
 * the mode for the rest of the gesture. ACTION_UP either treats the touch as a tap or commits a
 * pending seek. The start values and timestamps are written into fields of the activity, where the
 * gesture code shares them with the player.
 */
package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.qc.common.ui.activity.VideoPlayerActivity;

import java.util.Locale;

/**
 * Touches on the player: a tap shows or hides the controls; a horizontal drag seeks, a vertical
 * drag on the left half sets the brightness and on the right half the volume.
 */
public final class TouchGestureListener implements View.OnTouchListener {
    public static final int NONE = 0;
    public static final int SEEK = 1;
    public static final int BRIGHTNESS = 2;
    public static final int VOLUME = 3;

    public final VideoPlayerActivity activity;
    public float downX;
    public float downY;
    public int mode = NONE;
    public long startPosition;
    /**
     * A value of -1 means no seek target yet; ACTION_UP seeks only when the target is 0 or more.
     */
    public long seekTarget = -1;

    public TouchGestureListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        VideoPlayerActivity a = activity;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                mode = NONE;
                seekTarget = -1;
                a.isFirstAction = true;
                a.gestureStartTime = System.currentTimeMillis();
                startPosition = a.player != null ? a.player.getCurrentPosition() : 0;
                float brightness = a.getWindow().getAttributes().screenBrightness;
                // A negative screenBrightness means the window follows the system setting, so the
                // drag then starts from 0.5.
                a.startBrightness = brightness < 0 ? 0.5f : brightness;
                AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
                a.startVolume = audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = 20;
                // Once the mode leaves NONE, later moves keep it even if the drag changes
                // direction.
                if (mode == NONE) {
                    // Seeking wins only when the horizontal movement passes the slop and exceeds
                    // the vertical one; a drag with dx 25 and dy 30 becomes brightness or volume
                    // instead.
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                        mode = SEEK;
                    } else if (Math.abs(dy) > slop) {
                        mode = downX < v.getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                a.isFirstAction = false;
                a.lastGestureTime = System.currentTimeMillis();
                int width = Math.max(v.getWidth(), 1);
                int height = Math.max(v.getHeight(), 1);
                if (mode == SEEK && a.player != null) {
                    // On a 1000 px wide view, a 500 px drag right moves 45000 ms past
                    // startPosition, clamped to 0..duration. The target is only shown here and
                    // applied on ACTION_UP.
                    long duration = Math.max(a.player.getDuration(), 0);
                    // A drag across the full width moves by up to 90 seconds.
                    seekTarget = Math.max(0, Math.min(duration, startPosition + (long) (dx / width * 90000)));
                    a.showGestureHint(android.R.drawable.ic_media_ff, a.formatTime(seekTarget) + " / " + a.formatTime(duration));
                } else if (mode == BRIGHTNESS) {
                    // Dragging up makes dy negative and raises the brightness: a full-height drag
                    // adds 1.0, and the floor of 0.01 keeps the screen from going fully dark.
                    float value = Math.max(0.01f, Math.min(1f, a.startBrightness - dy / height));
                    WindowManager.LayoutParams lp = a.getWindow().getAttributes();
                    lp.screenBrightness = value;
                    a.getWindow().setAttributes(lp);
                    a.showGestureHint(android.R.drawable.ic_menu_view, String.format(Locale.CHINA, "亮度 %d%%", (int) (value * 100)));
                } else if (mode == VOLUME) {
                    AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
                    if (audio != null) {
                        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // With max 15 and startVolume 5, a drag up by half the height gives 5 +
                        // 7.5 = 12.5, which is cast to 12.
                        int volume = (int) Math.max(0, Math.min(max, a.startVolume - dy / height * max));
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        a.showGestureHint(android.R.drawable.ic_lock_silent_mode_off,
                                String.format(Locale.CHINA, "音量 %d%%", max == 0 ? 0 : volume * 100 / max));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A gesture that never passed the slop counts as a tap; performClick lets the
                // view's click handling and accessibility see it.
                if (mode == NONE) {
                    if (a.controlsVisible) {
                        a.hideControls();
                    } else {
                        a.showControls();
                    }
                    v.performClick();
                } else if (mode == SEEK && seekTarget >= 0 && a.player != null) {
                    a.player.seekTo(seekTarget);
                }
                mode = NONE;
                return true;
            // Other actions, such as ACTION_CANCEL, end the gesture without seeking.
            default:
                mode = NONE;
                return false;
        }
    }
}

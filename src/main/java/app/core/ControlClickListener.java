package app.core;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.wuyou.wyk88.zmrj.R;

import java.util.Locale;

/**
 * Player controls: 0 opens the speed menu, 1 plays or pauses, any other action toggles the
 * orientation lock.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;
    public final int action;

    public ControlClickListener(VideoPlayerActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        VideoPlayerActivity a = activity;
        switch (action) {
            case 0: {
                String[] items = new String[a.speedOptions.length];
                for (int i = 0; i < items.length; i++) {
                    items[i] = String.format(Locale.CHINA, "%.2fx", a.speedOptions[i]);
                }
                new QMUIDialog.MenuDialogBuilder(a)
                        .addItems(items, (dialog, which) -> {
                            dialog.dismiss();
                            // Fault mended: the choice was not kept in Data.videoSpeed, so the next
                            // episode and the speed button went back to the earlier speed.
                            Data.videoSpeed = a.speedOptions[which];
                            if (a.player != null) {
                                a.player.setPlaybackSpeed(a.speedOptions[which]);
                            }
                            a.speedButton.setText(items[which]);
                        })
                        .show();
                break;
            }
            case 1:
                a.togglePlayPause();
                a.showControls();
                break;
            default:
                // Locked keeps the current orientation; unlocked lets the sensor decide.
                a.autoRotate = !a.autoRotate;
                if (a.autoRotate) {
                    a.lockButton.setImageResource(R.drawable.baseline_lock_24);
                    a.setRequestedOrientation(a.isFullscreen
                            ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    a.lockButton.setImageResource(R.drawable.baseline_lock_open_24);
                    a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
                a.showControls();
                break;
        }
    }
}

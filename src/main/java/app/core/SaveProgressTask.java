package app.core;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.activity.VideoPlayerActivity;

import java.util.Map;

/**
 * Stores the play position of the current episode every five seconds while it plays, so it can
 * be resumed (see VideoPlayerActivity.playUrl).
 */
public final class SaveProgressTask implements Runnable {
    public final VideoPlayerActivity activity;

    public SaveProgressTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        VideoPlayerActivity a = activity;
        if (a.player == null || a.content == null || a.content.getUrl() == null) {
            return;
        }
        SettingEnum setting = SettingEnum.VIDEO_PROGRESS;
        Map<String, String> map = (Map<String, String>) setting.value();
        map.put(a.content.getUrl(), String.valueOf(a.player.getCurrentPosition()));
        setting.setValue(map);
        if (a.player.isPlaying()) {
            a.saveProgressHandler.postDelayed(this, 5000);
        }
    }
}

/*
 * API callback for the video player screen. A failure shows a short toast and closes the activity.
 * On success, the response data is stored in ConfigStore, and then a kind-8 TaskRunnable is posted
 * to the UI thread.
 */
package app.core;

import android.widget.Toast;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.activity.VideoPlayerActivity;

import java.io.IOException;

public final class VideoPlayerCallback extends ApiCallback {

    public final VideoPlayerActivity activity;

    public VideoPlayerCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String errorMsg) {
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.save(jsonData.getData());
        // The data is stored on the calling thread before the task is posted, so the UI task sees
        // it already saved.
        activity.runOnUiThread(new TaskRunnable(this, 8));
    }
}

package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.activity.MainActivity;

import java.io.IOException;

import the.one.base.util.ToastUtil;

/**
 * Answer of the "buy_skip_time" request, where the server takes coins instead of a reward ad.
 * Only a successful answer lifts the time limit, the same way a watched reward ad does. A refused
 * or failed purchase shows the server's message and falls back to the reward ad.
 */
public final class AdSkipCallback extends ApiCallback {
    public final MainActivity activity;

    public AdSkipCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        activity.runOnUiThread(new TaskRunnable2(activity, 9));
    }

    @Override
    public final void onFailure(final String errorMsg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                ToastUtil.show(errorMsg);
                MainActivity.showRewardAd(activity);
            }
        });
    }
}

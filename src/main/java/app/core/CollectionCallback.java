/*
 * Handles the reply to a shelf fragment's API call: a failure closes the loading dialog and shows
 * the message, and a success passes the reply's collection and URL template to a
 * CollectionUpdateTask.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.fragment.ShelfItemFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import the.one.base.util.ToastUtil;

public final class CollectionCallback extends ApiCallback {
    public final ShelfItemFragment fragment;

    @Override
    public final void onFailure(String msg) {
        // The "分享中..." dialog, left open before, closes with the message (on the main thread).
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            fragment.hideLoadingDialog();
            ToastUtil.show(msg);
        });
    }

    @Override
    public final void onResponse(JsonData data) throws IOException {
        // Both values are read on the calling thread, and only the UI update is moved to the
        // Android main thread.
        JSONObject collection = (JSONObject) data.getData().get("collection");
        String urlPattern = data.getData().get("urlTemplate").toString();
        AndroidSchedulers.mainThread().scheduleDirect(new CollectionUpdateTask(this, collection, urlPattern, 3));
    }

    public CollectionCallback(ShelfItemFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.fragment.PersonShareFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

/**
 * Callback of /v3/user/selectShareList: splits the returned share lists into the permanent and the
 * temporary ones, then rebuilds the page on the main thread (TaskRunnable2 16). A failure only
 * leaves the loading page (TaskRunnable 15).
 */
public final class ShareListCallback extends ApiCallback {
    public final PersonShareFragment fragment;

    public ShareListCallback(PersonShareFragment personShareFragment) {
        this.fragment = personShareFragment;
    }

    @Override
    public final void onFailure(String message) {
        AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable(this, 15));
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        JSONArray mine = new JSONArray();
        JSONArray temporary = new JSONArray();
        Object list = jsonData.getData().get("list");
        if (list instanceof JSONArray) {
            for (Object item : (JSONArray) list) {
                JSONObject share = (JSONObject) item;
                // Records created with isTemp=true (see ShareConfirmListener) expire after a day.
                if (share.getBooleanValue("isTemp")) {
                    temporary.add(share);
                } else {
                    mine.add(share);
                }
            }
        }
        Object template = jsonData.getData().get("urlTemplate");
        if (template != null) {
            fragment.shareUrlTemplate = template.toString();
        }
        fragment.myShareLists = mine;
        fragment.tempShareLists = temporary;
        AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable2(this, 16));
    }
}

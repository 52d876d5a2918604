/*
 * API callback for the person share fragment that moves both outcomes onto the Android main
 * thread: a failure as a FailureRunnable of type 6 that carries the message, and a response as a
 * TaskRunnable of type 16 that is not given the response data.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.fragment.PersonShareFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

public final class ShareCallback extends ApiCallback {
    public final PersonShareFragment fragment;

    public ShareCallback(PersonShareFragment personShareFragment) {
        super();
        this.fragment = personShareFragment;
    }

    @Override
    public final void onFailure(String message) {
        AndroidSchedulers.mainThread().scheduleDirect(new FailureRunnable(this, message, 6));
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable(this, 16));
    }
}

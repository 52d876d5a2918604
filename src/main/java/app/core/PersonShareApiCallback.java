/*
 * Callback for a PersonShareFragment request that hands both outcomes to Android's main thread
 * with RxAndroid's scheduleDirect. A response queues MultiActionRunnable action 18, and a failure
 * queues BatchSaveRunnable action 9 carrying the error message.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.fragment.PersonShareFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

public final class PersonShareApiCallback extends ApiCallback {

    public final PersonShareFragment fragment;

    public PersonShareApiCallback(PersonShareFragment personShareFragment) {
        this.fragment = personShareFragment;
    }

    @Override
    public void onResponse(JsonData jsonData) throws IOException {
        AndroidSchedulers.mainThread().scheduleDirect(new MultiActionRunnable(this, 18));
    }

    @Override
    public void onFailure(String errorMsg) {
        AndroidSchedulers.mainThread().scheduleDirect(new BatchSaveRunnable(this, errorMsg, 9));
    }
}

/*
 * Sends an API call's result to PersonInfoPresenter on the main thread, wrapping the failure
 * message or the JSON response in a task with a numeric code.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.PersonInfoPresenter;

import java.io.IOException;

public final class PersonInfoCallback2 extends ApiCallback {
    public final PersonInfoPresenter presenter;

    public PersonInfoCallback2(PersonInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onFailure(String msg) {
        this.presenter.runOnMain(new TaskRunnable2(msg, 18));
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        // The response is sent with code 20, where the failure path uses 18.
        presenter.runOnMain(new TaskRunnable(jsonData, 20));
    }
}

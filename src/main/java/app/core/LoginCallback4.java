/*
 * Forwards the results of a login-related API call to the presenter. Neither callback does any
 * work itself: each wraps its data in a task and hands it to presenter.post.
 */
package app.core;

import android.content.Context;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

public final class LoginCallback4 extends ApiCallback {

    public final LoginPresenter presenter;

    public final Context context;

    public LoginCallback4(final LoginPresenter presenter, final Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public final void onFailure(String message) {
        // The message and the code 11 are passed through unchanged to FailureRunnable.
        presenter.post(new FailureRunnable(this, message, 11));
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        // The stored context travels with the response data to CollectionUpdateTask, tagged with
        // the code 4.
        this.presenter.post(new CollectionUpdateTask(this, this.context, jsonData, 4));
    }
}

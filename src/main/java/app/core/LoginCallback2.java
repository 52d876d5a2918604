/*
 * API callback that hands both outcomes to the login presenter's post method: a failure message
 * wrapped in a FailureRunnable of type 10, and a JSON response wrapped in a TaskRunner of type 7.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

public final class LoginCallback2 extends ApiCallback {
    public final LoginPresenter presenter;

    public LoginCallback2(LoginPresenter loginPresenter) {
        super();
        this.presenter = loginPresenter;
    }

    @Override
    public final void onFailure(String message) {
        this.presenter.post(new FailureRunnable(this, message, 10));
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        this.presenter.post(new TaskRunner(this, jsonData, 7));
    }
}

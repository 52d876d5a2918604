/*
 * Login request callback that posts both outcomes through the presenter's runOnUi. A response
 * travels with its JsonData in DispatchRunnable3 action 11, and a failure travels with its message
 * in BatchSaveRunnable action 13.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

public final class LoginApiCallback extends ApiCallback {
    public final LoginPresenter presenter;

    public LoginApiCallback(LoginPresenter loginPresenter) {
        this.presenter = loginPresenter;
    }

    @Override
    public void onResponse(JsonData jsonData) throws IOException {
        this.presenter.runOnUi(new DispatchRunnable3(this, jsonData, 11));
    }

    @Override
    public void onFailure(String errorMsg) {
        this.presenter.runOnUi(new BatchSaveRunnable(this, errorMsg, 13));
    }
}

package app.core;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

/**
 * Callback of the register request. A new account is logged in at once: the returned user is
 * stored with its credentials, then the view is told on the main thread.
 */
public final class RegisterCallback extends ApiCallback {
    public final LoginPresenter presenter;

    public RegisterCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.update(jsonData.getData());
        JSONObject user = ConfigStore.getJson("user", null);
        if (user != null) {
            SettingEnum.API_USERNAME.setValue(user.getString("username"));
            SettingEnum.API_PASSWORD.setValue(user.getString("password"));
        }
        presenter.post(() -> {
            if (presenter.isViewAttached()) {
                presenter.getView().updateUserInfo(null);
                presenter.getView().showSuccessTips(jsonData.getMessage());
            }
        });
    }

    @Override
    public final void onFailure(String message) {
        presenter.post(() -> {
            if (presenter.isViewAttached()) {
                presenter.getView().showError(message);
            }
        });
    }
}

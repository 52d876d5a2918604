package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.presenter.PassPresenter;

import java.io.IOException;

/**
 * Callback of the change-password request. On success the stored user and password are updated;
 * either way the view hears the outcome on the main thread (null error on success).
 */
public final class PassCallback extends ApiCallback {
    public final PassPresenter presenter;

    public PassCallback(PassPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.update(jsonData.getData());
        com.alibaba.fastjson.JSONObject user = ConfigStore.getJson("user", null);
        if (user != null && user.getString("password") != null) {
            SettingEnum.API_PASSWORD.setValue(user.getString("password"));
        }
        presenter.runOnMain(() -> {
            if (presenter.isViewAttached()) {
                presenter.getView().onPasswordChanged(null);
            }
        });
    }

    @Override
    public final void onFailure(String message) {
        presenter.runOnMain(() -> {
            if (presenter.isViewAttached()) {
                presenter.getView().onPasswordChanged(message);
            }
        });
    }
}

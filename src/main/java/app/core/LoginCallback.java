/*
 * Handles a login API reply by storing the returned data in ConfigStore and resetting the stored
 * adSplashTime to 0. It copies the user's username and password into settings, downloads the icon
 * when it is non-empty, then posts a TaskRunner to the presenter. A failure posts a
 * FailureRunnable carrying the message instead.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

import the.one.base.util.SpUtil;

public final class LoginCallback extends ApiCallback {

    public final LoginPresenter presenter;

    public LoginCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.update(jsonData.getData());
        SpUtil.getInstance().putLong("adSplashTime", 0L);
        JSONObject jSONObject = ConfigStore.getJson("user", null);
        SettingEnum.API_USERNAME.setValue(jSONObject.getString("username"));
        SettingEnum.API_PASSWORD.setValue(jSONObject.getString("password"));
        String string = jSONObject.getString("icon");
        if (string != null && !string.isEmpty()) {
            // The download address is built by joining the API base URL, "/file", "/" and the icon
            // name.
            EntityHelper.downloadFileWithoutHeaders(LogBuilder.join(ApiClient.baseUrl(), "/file", "/", string), ChapterFileUtil.getIconFile());
        }
        this.presenter.post(new TaskRunner(this, jsonData, 6));
    }

    @Override
    public void onFailure(String str) {
        this.presenter.post(new FailureRunnable(this, str, 9));
    }

}

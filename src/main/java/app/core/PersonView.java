package app.core;

import com.alibaba.fastjson.JSONObject;

import the.one.base.ui.view.BaseView;

/**
 * View of PersonPresenter (the personal page).
 */
public interface PersonView extends BaseView {
    /** The stored user changed; null means "read it again from ConfigStore". */
    void showUserInfo(JSONObject user);

    void showSuccessTips(String message);

    void showFailTips(String message);

    void hideLoadingDialog();
}

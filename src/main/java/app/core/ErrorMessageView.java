package app.core;

import com.alibaba.fastjson.JSONObject;

import the.one.base.ui.view.BaseView;

/**
 * View that can show a warning or an error message text. It is the view of LoginPresenter, whose
 * callbacks also report the login, register, mail and reset results through it.
 */
public interface ErrorMessageView extends BaseView {
    void showWarning(String message);

    void showError(String message);

    void showSuccessTips(String message);

    void showFailTips(String message);

    void hideLoadingDialog();

    /** Login succeeded; the user record is in ConfigStore. */
    void onLoginSuccess(JSONObject user);

    /** Register succeeded and the user is logged in; the user record is in ConfigStore. */
    void updateUserInfo(JSONObject user);

    /** The password was reset. */
    void onPasswordReset(JSONObject user);
}

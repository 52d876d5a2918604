/*
 * Runs a login and register form whose inputs are rebuilt on every mode switch, while their text
 * persists in params. initView wires the submit, email and switch buttons, and showForm makes one
 * EditText per key through addInput, whose watcher copies each edit into params. Submitting and
 * going back are handled by dispatcher objects that get this fragment, and login() reuses the same
 * submit path. The presenter reports back through the ErrorMessageView callbacks: showError and
 * the success callbacks clear isLoggingIn, and the success callbacks close the page by popping the
 * back stack.
 */
package com.qc.common.ui.fragment;

import app.core.ClickDispatcher3;
import app.core.ClickHandler;
import app.core.ErrorMessageView;
import app.core.MultiActionRunnable;
import app.core.SkinHelper2;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.presenter.LoginPresenter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import java.util.HashMap;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

/**
 * Login and register page. Every input writes its text into params under its key; the submit
 * button checks params and sends the login or register request.
 */
public class LoginFragment extends BaseFragment implements ErrorMessageView {
    /**
     * Created with the fragment and handed to the base class by getPresenter.
     */
    public LoginPresenter presenter = new LoginPresenter();
    /** Form values by key: username, password and, to register, password2, nickname, email, code. */
    public HashMap params = new HashMap();
    /** true while the page is in login mode, false in register mode. */
    public boolean isLogin = true;
    /**
     * Set by login() and cleared by finishLogin, showError and onLoginRetry. showWarning leaves it
     * unchanged.
     */
    public boolean isLoggingIn = false;
    /** Set when the login runs with the stored account rather than typed input. */
    public boolean autoLogin = false;

    public LinearLayout formLayout;
    public QMUIRoundButton loginButton;
    public TextView switchText;
    public TextView emailText;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_login;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView(View view) {
        formLayout = view.findViewById(R.id.llLoginForm);
        loginButton = view.findViewById(R.id.btLogin);
        switchText = view.findViewById(R.id.tvLoginSwitch);
        emailText = view.findViewById(R.id.tvLoginEmail);
        // The back arrow's action is handed to a MultiActionRunnable that gets this fragment.
        mTopLayout.addLeftBackImageButton().setOnClickListener(v -> new MultiActionRunnable(this, 13).run());

        loginButton.setOnClickListener(new ClickDispatcher3(this, 8));
        emailText.setOnClickListener(new ClickHandler(this, 6));
        // Toggling only flips the mode and rebuilds the form. params keeps every typed value, so
        // register-only fields come back filled after switching away and back.
        switchText.setOnClickListener(v -> {
            isLogin = !isLogin;
            showForm();
        });
        showForm();

        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
    }

    /**
     * Builds the inputs of the current mode. Values typed earlier stay in params.
     */
    public final void showForm() {
        QMUIQQFaceView title = mTopLayout.setTitle(isLogin ? "登录" : "注册");
        title.getPaint().setFakeBoldText(true);
        // Old inputs are dropped first. Without this, each switch would add another set of inputs
        // below the existing ones.
        formLayout.removeAllViews();
        addInput("username", "用户名", false);
        addInput("password", "密码", true);
        if (!isLogin) {
            addInput("password2", "确认密码", true);
            addInput("nickname", "昵称（选填）", false);
            addInput("email", "邮箱", false);
            addInput("code", "邮箱验证码", false);
        }
        loginButton.setText(isLogin ? "登录" : "注册");
        switchText.setText(isLogin ? "没有账号？去注册" : "已有账号？去登录");
        // The same ClickHandler serves this text in both modes, with "忘记密码" in login mode and
        // "发送验证码" in register mode.
        emailText.setText(isLogin ? "忘记密码" : "发送验证码");
    }

    public final void addInput(final String key, String hint, boolean password) {
        EditText editText = new EditText(_mActivity);
        editText.setHint(hint);
        editText.setSingleLine(true);
        if (password) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Restores the stored text. The watcher is added after this setText, so restoring a value
        // does not write it back into params.
        Object value = params.get(key);
        if (value != null) {
            editText.setText(value.toString());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the key's value, so clearing a field stores an empty string
                // rather than removing the key.
                params.put(key, s.toString());
            }
        });
        formLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Throws with message when condition is false, so the submit check stops at the first
     * failed rule.
     */
    public final void check(boolean condition, String message) {
        // Example: check(false, "x") throws a RuntimeException carrying "x", while check(true,
        // ...) returns with no effect.
        if (!condition) {
            throw new RuntimeException(message);
        }
    }

    /**
     * Logs in; with autoLogin the stored account is used.
     */
    public final void login() {
        if (autoLogin) {
            // String.valueOf on an Object turns a null setting into the text "null", so params
            // holds strings even when no account is stored.
            params.put("username", String.valueOf((Object) SettingEnum.API_USERNAME.value()));
            params.put("password", String.valueOf((Object) SettingEnum.API_PASSWORD.value()));
        }
        // isLogin becomes true without calling showForm, so the visible form and the button text
        // can still be the register ones.
        isLogin = true;
        isLoggingIn = true;
        // Calls the submit handler directly, as if the button had been tapped, with loginButton as
        // the clicked view.
        new ClickDispatcher3(this, 8).onClick(loginButton);
    }

    /**
     * A login attempt failed and can be tried again.
     */
    public final void onLoginRetry() {
        isLoggingIn = false;
        // Clearing autoLogin makes the next login() use the typed params instead of overwriting
        // them with the stored account.
        autoLogin = false;
    }

    public final void finishLogin(String message) {
        isLoggingIn = false;
        hideLoadingDialog();
        if (message != null) {
            showSuccessTips(message);
        }
        // The page is closed whether or not a message was given.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void showWarning(String message) {
        // Only shows the tip. Unlike showError, it leaves the loading dialog and isLoggingIn as
        // they are.
        showFailTips(message);
    }

    @Override
    public void showError(String message) {
        isLoggingIn = false;
        hideLoadingDialog();
        showFailTips(message);
    }

    @Override
    public void onLoginSuccess(JSONObject user) {
        // Both success callbacks close the page without a tip.
        finishLogin(null);
    }

    @Override
    public void updateUserInfo(JSONObject user) {
        finishLogin(null);
    }

    @Override
    public void onPasswordReset(JSONObject user) {
        // Only the loading dialog is hidden. The page stays open and isLoggingIn is not reset.
        hideLoadingDialog();
    }
}

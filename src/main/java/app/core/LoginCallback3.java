/*
 * Both outcomes run through presenter.post, so the view is touched only from the posted task. On
 * success, and only while a view is attached, the loading dialog is hidden, the server's message
 * is shown and a long toast names the address the mail went to.
 */
package app.core;

import android.app.Activity;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.LoginPresenter;

import java.io.IOException;

import the.one.base.util.ToastUtil;

/**
 * Callback of the reset-password mail sent to email. Success and failure are shown by the view on
 * the main thread.
 */
public final class LoginCallback3 extends ApiCallback {
    public final LoginPresenter presenter;
    public final Activity activity;
    public final String email;

    public LoginCallback3(LoginPresenter presenter, Activity activity, String email) {
        this.presenter = presenter;
        this.activity = activity;
        this.email = email;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        // jsonData and email are captured by the posted lambda.
        presenter.post(() -> {
            if (presenter.isViewAttached()) {
                presenter.getView().hideLoadingDialog();
                presenter.getView().showSuccessTips(jsonData.getMessage());
                ToastUtil.showLongToast("邮件已发送至 " + email + "，如未收到请检查邮件垃圾箱");
            }
        });
    }

    @Override
    public final void onFailure(String message) {
        // Failure display is handed to DispatchRunnable3, given this callback, the message and
        // mode 12.
        presenter.post(new DispatchRunnable3(this, message, 12));
    }
}

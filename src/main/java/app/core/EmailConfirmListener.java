/*
 * Handles the confirm action of an email input dialog on the login screen. Text containing "@" is
 * trimmed and posted to /v3/user/sendEmail, with a LoginCallback3 built from the fragment's
 * presenter and activity. Any other input keeps the dialog open and shows an error tip.
 */
package app.core;

import android.app.Activity;

import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.presenter.LoginPresenter;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.Map;
import java.util.Objects;

import the.one.base.util.QMUIDialogUtil;

public final class EmailConfirmListener implements QMUIDialogUtil.OnEditTextConfirmClickListener {
  public final LoginFragment fragment;

  @Override
  public final void getEditText(QMUIDialog dialog, CharSequence email, int which) {
    // Button index 0 only closes the dialog; any other index submits the text.
    if (which != 0) {
      String text = email == null ? null : email.toString();
      // The only format check is for an "@"; null or empty text fails it.
      if (text != null && text.contains("@")) {
        LoginFragment loginFragment = fragment;
        loginFragment.showLoadingDialog("");
        LoginFragment loginFragment2 = fragment;
        LoginPresenter loginPresenter = loginFragment2.presenter;
        Activity activity = loginFragment2._mActivity;
        String trim = text.trim();
        Objects.requireNonNull(loginPresenter);
        LoginCallback3 sendEmailCallback = new LoginCallback3(loginPresenter, activity, trim);
        Map IP = ApiClient.buildParams(null);
        IP.put("email", trim);
        ApiClient.post("/v3/user/sendEmail",IP,sendEmailCallback);
        // The dialog closes only after the request is posted; invalid input leaves it open so it
        // can be corrected.
        dialog.dismiss();
        return;
      }
      fragment.showFailTips("邮箱格式有误！");
      return;
    }
    dialog.dismiss();
  }

  public EmailConfirmListener(LoginFragment loginFragment) {
    fragment = loginFragment;
  }
}

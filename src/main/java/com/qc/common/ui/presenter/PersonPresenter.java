/*
 * Sends a CD-key entered on the person page to the server and hands the answer back on the main
 * thread. activateCdKey posts the key as keyValue to /v3/user/activeCdKey. Its callback wraps
 * success in a TaskRunner and failure in a FailureRunnable, and both run on the main thread.
 */
package com.qc.common.ui.presenter;

import app.core.ApiClient;
import app.core.FailureRunnable;
import app.core.PersonView;
import app.core.TaskRunner;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;

import java.io.IOException;
import java.util.Map;

/** <pre> desc   : 我的页面表现 </pre> */
public class PersonPresenter extends UpdatePresenter<PersonView> {
  /** Callback of the CD-key request; the result tasks reach the presenter through it. */
  public abstract static class UserCallback extends ApiCallback {
    public final PersonPresenter presenter;

    public UserCallback(PersonPresenter presenter) {
      this.presenter = presenter;
    }
  }

  /** The CD-key entered in the person page dialog. */
  public final void onDialogConfirmed(String cdKey) {
    // Only forwards to activateCdKey; the key is sent as entered.
    activateCdKey(cdKey);
  }

  /** 激活CD-Key */
  public final void activateCdKey(final String cdKey) {
    ApiCallback callback =
        new UserCallback(this) {
          @Override
          public void onFailure(String msg) {
            // Failure and success are each posted to the main thread rather than run inside the
            // network callback.
            runOnMain(new FailureRunnable(PersonPresenter.this, msg, 14));
          }

          @Override
          public void onResponse(JsonData jsonData) throws IOException {
            runOnMain(new TaskRunner(this, jsonData, 8));
          }
        };
    Map<String, Object> params = ApiClient.createParams(null);
    params.put("keyValue", cdKey);
    ApiClient.postRequest("/v3/user/activeCdKey", params, callback);
  }
}

/*
 * Ends the OAuth WebViewActivity with the outcome of the request. On failure it casts the response
 * to JsonResponse and returns result code 0 (RESULT_CANCELED) with an intent built from the error
 * code and message. On success it puts the response JSON text under extra_oauth_result_json and
 * returns -1 (RESULT_OK). Both paths set the result before calling finish, so the result reaches
 * the caller.
 */
package app.core;

import android.content.Intent;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public final class OauthResultCallback extends ResponseCallback {
    public final WebViewActivity activity;

    @Override
    public final void onFailure(OauthResponse response) {
        OauthResponse response2 = (JsonResponse) response;
        Intent intent = AppUtils.oauthResultIntent(response2.errorCode, response2.getErrorMessage());
        this.activity.setResult(0, intent);
        this.activity.finish();
    }

    @Override
    public final void onSuccess(OauthResponse response) {
        JsonResponse response2 = (JsonResponse) response;
        Intent data = new Intent();
        data.putExtra("extra_oauth_result_json", response2.json.toString());
        this.activity.f = true;
        this.activity.setResult(-1, data);
        this.activity.finish();
    }

    public OauthResultCallback(WebViewActivity activity) {
        this.activity = activity;
    }
}

// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): the response callback
// its requests answer (obfuscated class renamed into app.core).
package app.core;

public abstract class ResponseCallback {
    public abstract void onSuccess(OauthResponse response);

    public abstract void onFailure(OauthResponse response);

    // a response without an error code is a success
    public void onResponse(Object response, int id) {
        OauthResponse oauthResponse = (OauthResponse) response;
        if (oauthResponse.errorCode == 0) {
            onSuccess(oauthResponse);
        } else {
            onFailure(oauthResponse);
        }
    }

    public void onAfter(int id) {
    }
}

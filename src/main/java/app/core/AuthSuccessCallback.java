/*
 * When a request succeeds, casts it to ExtraDataRequest and has the owner load a URL. The URL
 * comes from the owner's static b, given the owner and the request's text.
 */
package app.core;

public final class AuthSuccessCallback extends BaseTask {
    public final com.baidu.oauth.sdkbqt.auth.i owner;

    @Override
    // RequestResult is the request result BaseRequest (ServerTimeTask hands an ExtraDataRequest here).
    public final void onSuccess(BaseRequest extraDataRequest) {
        // The cast throws ClassCastException if any other request type reaches this callback.
        ExtraDataRequest extraDataRequest2 = (ExtraDataRequest) extraDataRequest;
        com.baidu.oauth.sdkbqt.auth.i view = this.owner;
        view.loadUrl(com.baidu.oauth.sdkbqt.auth.i.b(view, extraDataRequest2.text));
    }

    public AuthSuccessCallback(com.baidu.oauth.sdkbqt.auth.i owner) {
        super();
        this.owner = owner;
    }
}

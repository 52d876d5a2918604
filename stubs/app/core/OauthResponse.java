// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): a response's error code and message
// (obfuscated class renamed into app.core).
package app.core;

public class OauthResponse {
    public int errorCode;
    public String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}

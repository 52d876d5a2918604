// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): a request's result
// and its status (obfuscated class renamed into app.core).
package app.core;

public class BaseRequest {
    public int status;
}

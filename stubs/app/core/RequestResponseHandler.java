// Stand-in for the Baidu passport HTTP library (com.baidu.passbqt; not served by any registry): the handler a request
// is sent with (obfuscated class renamed into app.core). It keeps what the request was made of; the stand-in client
// never answers, so it is never called.
package app.core;

import android.os.Looper;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class RequestResponseHandler {
    public final HttpRequestSender sender;
    public final Looper looper;
    public final boolean onLooper;
    public final AppUtils callback;
    public final String url;
    public final RequestBody body;
    public final HashMap<String, String> headers;
    public final List<HttpCookie> cookies;
    public final String host;
    public final int timeout;

    public RequestResponseHandler(HttpRequestSender sender, Looper looper, boolean onLooper, AppUtils callback, String url,
                                  RequestBody body, HashMap<String, String> headers, List<HttpCookie> cookies, String host,
                                  int timeout) {
        this.sender = sender;
        this.looper = looper;
        this.onLooper = onLooper;
        this.callback = callback;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.cookies = cookies;
        this.host = host;
        this.timeout = timeout;
    }
}

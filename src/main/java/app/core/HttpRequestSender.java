/*
 * Sends HTTP requests through a shared client, using the application context held by
 * ContextProvider. Each call packs the URL, body, headers, cookies, host and timeout into a
 * RequestConfig. It passes a RequestResponseHandler, bound to the main looper and carrying the
 * same arguments, to receive the result.
 */
package app.core;

import okhttp3.RequestBody;

import android.content.Context;
import android.os.Looper;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

//网络请求发送工具类
public final class HttpRequestSender {
    public boolean enabled;//默认为true
    public com.baidu.passbqt.http.b client;
    public Context context;

    //初始化
    public HttpRequestSender() {
        this.enabled = true;
        this.client = com.baidu.passbqt.http.b.d;
        Object obj = ContextProvider.getInstance().context;
        this.context = ((Context)obj);
    }

    //发送请求，无可用网络时直接返回
    public final void send(String url, RequestBody body, HashMap<String, String> headers, List<HttpCookie> cookies, String host, int timeout, AppUtils callback) {
        // The callback must be non-null even when the request is then dropped.
        Objects.requireNonNull(callback);
        Context currentContext = this.context;
        // With no context or no connection the request is dropped without a word and the callback
        // is never invoked.
        if (currentContext == null || !NetworkUtil.isConnected(currentContext)) {
            return;
        }
        com.baidu.passbqt.http.b client = this.client;
        Context context = this.context;
        RequestConfig config = new RequestConfig();
        config.url = url;
        config.body = body;
        config.headers = headers;
        config.cookies = cookies;
        config.host = host;
        config.timeout = timeout;
        // The handler keeps a reference to this sender and a copy of every argument along with the
        // callback.
        RequestResponseHandler observer = new RequestResponseHandler(this, Looper.getMainLooper(), true, callback,
                url, body, headers, cookies, host, timeout);
        client.a(context, config, observer);
    }
}

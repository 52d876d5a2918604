package app.core;

import com.baidu.passbqt.http.ReqPriority;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

/**
 * Defaults: port 443, NORMAL priority, and an empty body and header map. Cookies, host, url and a
 * timeout of zero stay unset until assigned.
 */
public final class RequestConfig {
    public List<HttpCookie> cookies;
    /**
     * Initial capacity 1; the map grows when more headers are added.
     */
    public HashMap<String, String> headers = new HashMap<>(1);
    public String host;
    // RequestBody2 is okhttp's RequestBody (HttpRequestSender puts one here); the default is an empty one.
    public okhttp3.RequestBody body = okhttp3.RequestBody.create(new byte[0]);
    public ReqPriority priority = ReqPriority.NORMAL;
    public int port = 443;
    public int timeout;
    public String url;
}

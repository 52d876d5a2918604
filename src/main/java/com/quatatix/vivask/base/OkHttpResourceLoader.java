package com.quatatix.vivask.base;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;

import com.quatatix.vivask.base.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpResourceLoader extends DefaultResourceLoader {

    private OkHttpClient.Builder clientBuilder = null;
    /**
     * Built once in the constructor and shared by every call. If building throws, it stays null,
     * and the later newCall fails inside the try, so requests go to the parent loader.
     */
    private OkHttpClient client = null;

    public OkHttpResourceLoader() {
        try {
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectionPool(new ConnectionPool());
            // Each of connect, read and write is limited to 5000 ms.
            clientBuilder.connectTimeout(5000L, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(5000L, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(5000L, TimeUnit.MILLISECONDS);
            client = clientBuilder.build();
        }catch (Throwable e){

        }
    }

    @Override
    public WebResourceResponse interceptRequest(String url, String method, Map<String, String> headers) {
        if(StringUtils.isEmpty(url)){
            return null;
        }
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // Only the URL, method and headers arrive here, so no request body could be forwarded.
            // POST therefore returns null.
            if (!method.equals("POST")) {
                try {
                    String host = Uri.parse(url).getHost();
                    // A URL without a host yields null here and is not fetched.
                    if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
                        Request.Builder build = new Request.Builder().url(url);
                        if (headers != null && headers.size() > 0) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                build.addHeader(entry.getKey(), entry.getValue());
                            }
                        }
                        // The cookie is added after the caller's headers, so a caller-supplied
                        // cookie header is not replaced.
                        String cookieString = CookieManager.getInstance().getCookie(url);
                        if (!TextUtils.isEmpty(cookieString)) {
                            // WebView cookies are sent as one lowercase cookie header, each
                            // ;-separated pair with all spaces removed and joined by "; ":
                            // "a=1; b=2" gives "a=1; b=2".
                            build.addHeader("Cookie".toLowerCase(), String.join("; ", cookieString.replace(" ", "").split(";")));
                        }

                        Request request = build.build();
                        // Blocks the calling thread until the response arrives or a timeout ends
                        // the call.
                        Response resp = client.newCall(request).execute();
                        ResponseBody body = resp.body();
                        MediaType type = body == null ? null : body.contentType();
                        if (type == null) {
                            // Closes the unused response before falling back, so its connection is
                            // released.
                            resp.close();
                            return super.interceptRequest(url, method, headers);
                        }
                        // The MIME type keeps only type/subtype, so "text/html; charset=utf-8"
                        // becomes "text/html". The encoding argument is the charset of the
                        // content type, or "utf-8" when it is absent.
                        return new WebResourceResponse(type.type() + "/" + type.subtype(), type.charset() != null ? type.charset().name() : "utf-8", body.byteStream());
                    }
                } catch (Exception e) {
                    // Failures such as timeouts or unreachable hosts also fall back to the parent
                    // loader.
                    e.printStackTrace();
                    return super.interceptRequest(url, method, headers);
                }
            }
        }
        // Reached for empty handling: non-http(s) schemes, POST, and loopback or missing hosts.
        return null;
    }
}

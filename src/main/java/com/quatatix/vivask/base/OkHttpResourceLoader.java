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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpResourceLoader extends DefaultResourceLoader {

    private OkHttpClient.Builder clientBuilder = null;
    private OkHttpClient client = null;

    /**
     * Connect, read and write timeouts are 5000 ms each. If building throws, client stays null.
     */
    public OkHttpResourceLoader() {
        try {
            clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectionPool(new ConnectionPool());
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
            if (!method.equals("POST")) {
                try {
                    String host = Uri.parse(url).getHost();
                    // Loopback hosts are never fetched and return null.
                    if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
                        Request.Builder build = new Request.Builder().url(url);
                        if (headers != null && headers.size() > 0) {
                            for (Map.Entry<String, String> entry : headers.entrySet()) {
                                build.addHeader(entry.getKey(), entry.getValue());
                            }
                        }
                        String cookieString = CookieManager.getInstance().getCookie(url);
                        if (!TextUtils.isEmpty(cookieString)) {
                            String token;
                            // WebView cookies are sent as separate lowercase cookie headers, one
                            // per ;-separated pair, with all spaces removed: "a=1; b=2" gives
                            // "a=1" and "b=2".
                            for (String cookie : cookieString.split(";")) {
                                token = cookie;
                                build.addHeader("Cookie".toLowerCase(), token.replace(" ", ""));
                            }
                        }

                        Request request = build.build();
                        Response resp = client.newCall(request).execute();
                        // The MIME type keeps only type/subtype, so "text/html; charset=utf-8"
                        // becomes "text/html". The encoding argument is the content-encoding
                        // header, or "utf-8" when it is absent.
                        return new WebResourceResponse(resp.body().contentType().type() + "/" + resp.body().contentType().subtype(), resp.header("content-encoding", "utf-8"), resp.body().byteStream());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return super.interceptRequest(url, method, headers);
                }
            }
        }
        return null;
    }
}

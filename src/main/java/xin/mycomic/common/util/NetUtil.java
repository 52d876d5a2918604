package xin.mycomic.common.util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xin.mycomic.common.self.CommonCallback;

/**
 * Sends source requests over one shared OkHttpClient and counts failures per URL for retries.
 */
public class NetUtil {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();

    /** Failures per URL since its last retry decision. */
    private static final Map<String, Integer> ERROR_MAP = new HashMap<>();

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    /**
     * Sends the request in the background; the callback runs on an OkHttp thread. A null request
     * fails at once through the callback
     * (CommonCallback.onFailure(String) for a CommonCallback).
     */
    public static void startLoad(Request request, Callback callback) {
        startLoad(request, callback, false);
    }

    /**
     * With sync true the request runs on the calling thread and the callback is called before
     * this returns; otherwise it is queued like startLoad(request, callback).
     */
    public static void startLoad(Request request, Callback callback, boolean sync) {
        if (request == null) {
            if (callback instanceof CommonCallback) {
                ((CommonCallback) callback).onFailure("request is null");
            } else {
                callback.onFailure(null, new IOException("request is null"));
            }
            return;
        }
        Call call = CLIENT.newCall(request);
        if (!sync) {
            call.enqueue(callback);
            return;
        }
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            callback.onFailure(call, e);
            return;
        }
        try (Response r = response) {
            callback.onResponse(call, r);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    /**
     * A POST request sending params as a form; null values are sent as empty text.
     */
    public static Request postRequest(String url, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                builder.add(entry.getKey(), value == null ? "" : String.valueOf(value));
            }
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    /**
     * Counts one more failure of url.
     */
    public static synchronized void addErrorUrl(String url) {
        Integer count = ERROR_MAP.get(url);
        ERROR_MAP.put(url, count == null ? 1 : count + 1);
    }

    /**
     * Whether url, after its counted failures, may be tried again: up to reloadNum retries. When
     * the answer is no the count is reset, so a later request of the same URL gets its retries
     * again.
     */
    public static synchronized boolean needReload(String url, int reloadNum) {
        Integer count = ERROR_MAP.get(url);
        if (count != null && count <= reloadNum) {
            return true;
        }
        ERROR_MAP.remove(url);
        return false;
    }
}

/*
 * Handles OkHttp results for a subclass: it decodes the body into a string and retries failed
 * calls through NetUtil. When a Source is attached, the Source may turn each page into a follow-up
 * request that reuses this same callback. Only once no further request comes back does the
 * subclass get onResponse with the final html and the accumulated map. Because the callback is
 * reused, the map and data persist across every retry and chained request, so values added on one
 * step are still there on the next.
 */
package xin.mycomic.common.self;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import xin.mycomic.common.model.Source;
import xin.mycomic.common.util.NetUtil;

public abstract class CommonCallback implements Callback {
    private Request request;
    /**
     * Result map that Source.buildRequest may fill across chained steps; it is what onResponse
     * finally receives.
     */
    private Map<String, Object> map = new LinkedHashMap<>();
    /**
     * Request facts (url, finalUrl, cookie), overwritten on each response and passed to
     * Source.buildRequest.
     */
    private Map<String, Object> data = new LinkedHashMap<>();
    private Source source;
    private String tag;

    public CommonCallback() {
    }

    /**
     * Any failure while reading or decoding yields an empty string rather than an exception. A
     * null charset falls back to UTF-8.
     */
    public static String getHtml(Response response, String charsetName) {
        String html = "";
        try {
            byte[] bytes = response.body().bytes();
            html = charsetName == null ?
                    new String(bytes, "UTF-8") : new String(bytes, charsetName);
        } catch (Exception ignored) {
        }
        return html;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        request = call.request();
        String url = request.url().toString();
        NetUtil.addErrorUrl(url);
        // NetUtil decides from the failed url and the allowed reload count whether to retry. A
        // retry passes this callback again, so a later success still lands in onResponse.
        if (NetUtil.needReload(url, getReloadNum())) {
            NetUtil.startLoad(request, this);
        } else {
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        request = call.request();
        data.put("url", request.url().toString());
        // With OkHttp, response.request() is the request that finally answered, so after a
        // redirect this can differ from url.
        data.put("finalUrl", response.request().url().toString());
        StringBuilder cookie = new StringBuilder();
        // Keeps only the name=value part of each Set-Cookie header. For example, "a=1; Path=/" and
        // "b=2; HttpOnly" become "a=1; b=2".
        for (String s : response.headers("Set-Cookie")) {
            if (cookie.length() > 0) {
                cookie.append("; ");
            }
            String[] strings = s.split(";");
            if (strings.length > 0) {
                cookie.append(strings[0].trim());
            }
        }
        data.put("cookie", cookie.toString());
        // Subclass hook, run before the body is read, so it can add to or change data before
        // Source sees it.
        initData(data);
        String html;
        if (source != null) {
            html = getHtml(response, source.getCharsetName(tag));
            Request request;
            try {
                // An exception from the Source counts the same as "no further request", so the
                // current html goes to onResponse.
                request = source.buildRequest(html, tag, data, map);
            } catch (Exception ignored) {
                request = null;
            }
            // Chains the next page and returns without calling onResponse; the callback fires
            // again when that request finishes.
            if (request != null) {
                NetUtil.startLoad(request, this);
                return;
            }
        } else {
            html = getHtml(response, null);
        }
        try {
            // Exceptions thrown by the subclass handler go to the string onFailure, so one handler
            // sees both network and parsing errors.
            onResponse(html, map);
        } catch (Exception e) {
            onFailure(e.getMessage());
        }
    }

    public CommonCallback(Source source, String tag) {
        this.source = source;
        this.tag = tag;
    }

    /**
     * Default allowed reload count; subclasses override it to retry more or less.
     */
    public int getReloadNum() {
        return 1;
    }

    public Source getSource() {
        return source;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Does nothing by default.
     */
    public void initData(Map<String, Object> data) {
    }

    public abstract void onFailure(String msg);

    public abstract void onResponse(String html, Map<String, Object> data);
}

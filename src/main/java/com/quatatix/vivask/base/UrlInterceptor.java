/*
 * Holds one process-wide resource loader and screens WebView requests for it. The static
 * initializer uses the OkHttp loader when AdConfig enables it. It uses the default loader
 * otherwise, or when that check or construction throws. shouldHandleUrl filters by scheme, host,
 * whitelist, a "no-cache" query parameter and file suffix. interceptRequest applies only the
 * http/https and non-POST checks before delegating and returns null on any throwable.
 */
package com.quatatix.vivask.base;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;

import com.quatatix.vivacn.logger.SigmobLogger;
import com.quatatix.vivask.base.utils.StringUtils;

import app.core.LogBuilder;
import app.core.TextHelper;

import java.util.Map;

/**
 * Decides which WebView resource requests are loaded through a {@link DefaultResourceLoader}.
 */
public final class UrlInterceptor {

    private static final String logTag = "d";

    /**
     * Public and mutable. interceptRequest still checks it for null because other code may reset
     * it.
     */
    public static DefaultResourceLoader loader = null;

    static {
        try {
            if (AdConfig.getInstance().isOkHttpLoaderEnabled()) {
                loader = new OkHttpResourceLoader();
            }
        } catch (Throwable e) {
        }
        // Ensures a loader exists after class initialization even when the OkHttp path failed.
        if(loader == null){
            loader = new DefaultResourceLoader();
        }
    }

    public static boolean shouldHandleUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String lastPath = uri.getLastPathSegment();
            // A null scheme makes startsWith throw, which the catch turns into false. A non-empty
            // "no-cache" value, such as "1", excludes the URL.
            if (host != null && !UrlWhitelist.contains(url)
                    && scheme.startsWith("http")
                    && !host.equals("localhost")
                    && !host.equals("127.0.0.1")
                    && TextUtils.isEmpty(uri.getQueryParameter("no-cache"))) {
                // No interception for js and css
                if (lastPath != null && lastPath.endsWith(".js")) {
                    // A last segment such as "main.js" returns false even when every other check
                    // passes.
                    return false;
                }
                if (lastPath != null && lastPath.endsWith(".css")) {
                    return false;
                }
                return true;
            }
        } catch (Throwable e) {
            // Parse or check errors are logged, and the URL is treated as not handled.
            SigmobLogger.e(logTag, TextHelper.appendThrowableMessage(e, LogBuilder.create("filterUrl: error = ")));
        }
        return false;
    }

    public static WebResourceResponse interceptUri(Uri uri) {
        // Returns null for every input, whatever the URI.
        return null;
    }

    /**
     * Does not call shouldHandleUrl, so callers must filter first if they need the whitelist and
     * suffix rules.
     */
    public static WebResourceResponse interceptRequest(String url, String method, Map<String, String> headers) {
        if(StringUtils.isEmpty(url)){
            return null;
        }
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            if (!method.equals("POST")) {
                if (loader != null) {
                    try {
                        // Any throwable from the loader is swallowed, and null is returned.
                        return loader.interceptRequest(url, method, headers);
                    } catch (Throwable e) {
                    }
                    return null;
                } else {
                    return null;
                }
            }
        }
        return null;
    }

}

// Stand-in for the Sigmob web-view support of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivask; not served by any registry): resource loader that intercepts
// nothing, so the WebView loads every resource itself.
package com.quatatix.vivask.base;

import android.webkit.WebResourceResponse;

import java.util.Map;

public class DefaultResourceLoader {
    public WebResourceResponse interceptRequest(String url, String method, Map<String, String> headers) {
        return null;
    }
}

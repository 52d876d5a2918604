package app.core;

import android.webkit.WebView;

/**
 * Hooks of the page statistics into a WebView: one adds the tracking script, the other only the
 * JavaScript bridge.
 */
public interface WebViewCallback {
    void injectScript(WebView webView, JavascriptBridge javascriptBridge);

    void injectBridge(WebView webView, JavascriptBridge javascriptBridge);
}

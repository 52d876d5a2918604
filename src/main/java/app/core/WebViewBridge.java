/*
 * Both callbacks do nothing unless Settings.enabled is true and FlagHolder's flag is false;
 * otherwise they register javascriptBridge on the page as WebViewInterface. injectScript also
 * hands the tracker script from the mtj_autoTracker.js asset to the bridge's loadScript when a
 * bridge is given.
 */
package app.core;

import android.text.TextUtils;
import android.webkit.WebView;

public final class WebViewBridge implements WebViewCallback {

    @Override
    public final void injectScript(WebView webView, JavascriptBridge javascriptBridge) {
        if (!Settings.enabled) {
            return;
        }
        if (FlagHolder.INSTANCE.enabled) {
            return;
        }
        webView.addJavascriptInterface(javascriptBridge, "WebViewInterface");
        com.baidu.mobstat.l tracker = com.baidu.mobstat.l.k;
        // The asset is read only while the cached text is empty, so later injections reuse the
        // stored script.
        if (TextUtils.isEmpty(tracker.e)) {
            tracker.e = AssetLoader.load(tracker.a_5, "mtj_autoTracker.js");
        }
        String script = tracker.e;
        if (javascriptBridge != null) {
            javascriptBridge.loadScript(tracker.b, webView, script, null, false);
        }
    }

    @Override
    public final void injectBridge(WebView webView, JavascriptBridge javascriptBridge) {
        if (!Settings.enabled) {
            return;
        }
        if (FlagHolder.INSTANCE.enabled) {
            return;
        }
        webView.addJavascriptInterface(javascriptBridge, "WebViewInterface");
    }
}

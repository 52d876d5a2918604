package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Object added to a WebView as "WebViewInterface" by the page statistics. loadScript runs the
 * tracking script in the page; the script runs only inside the page.
 */
public final class JavascriptBridge {

    /**
     * Does nothing for a null WebView or an empty script. With debug set, the run is logged.
     */
    public void loadScript(Context context, WebView webView, String script, ValueCallback<String> callback, boolean debug) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        if (debug) {
            Log.d("JavascriptBridge", "loadScript " + script.length() + " chars");
        }
        webView.evaluateJavascript(script, callback);
    }
}

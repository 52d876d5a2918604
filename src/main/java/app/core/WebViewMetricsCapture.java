/*
 * Reads a WebView's content height and scale into its owner while holding the owner's lock, then
 * wakes every thread waiting on that lock, so a waiter sees both values updated together.
 */
package app.core;

import android.webkit.WebView;

public final class WebViewMetricsCapture implements Runnable  {
    final public WebView webView;
    final public WebViewMeasurer owner;

    public WebViewMetricsCapture(WebViewMeasurer owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public final void run() {
        synchronized(owner.lock) {
            owner.contentHeight = this.webView.getContentHeight();
            owner.scale = this.webView.getScale();
            owner.lock.notifyAll();
        }
    }}

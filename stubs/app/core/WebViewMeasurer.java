// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated web view measurer, renamed into app.core):
// WebViewMetricsCapture fills in the web view's content height and scale under the lock and wakes its waiters.
package app.core;

public class WebViewMeasurer {
    public final Object lock = new Object();
    public int contentHeight;
    public float scale;
}

// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated page statistics helper, renamed into app.core).
package app.core;

import android.content.Context;

public class StatsHelper {
    public final StatsCollector collector = new StatsCollector();
    public final Delegate delegate = new Delegate();

    // the SDK's sender of the recorded logs: this stand-in sends nothing anywhere
    public static class Delegate {
        public void handle(Context context, long delay, boolean force) {
        }
    }
}

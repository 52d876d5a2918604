// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated timed log sender, renamed into app.core):
// it notes when it last ran and sends nothing anywhere.
package app.core;

import android.content.Context;

public class IntervalTask {
    // when execute last ran, 0 before
    public long lastTime;

    // the least time between two sends, in milliseconds
    public long getInterval() {
        return 30_000L;
    }

    public void execute(Context context, long delay, boolean force, boolean debug, int reason) {
        lastTime = System.currentTimeMillis();
    }
}

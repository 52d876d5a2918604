// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated page collector, renamed into app.core):
// it keeps the pages recorded in memory and sends nothing anywhere.
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatsCollector {
    public boolean paused;
    public long lastPageTime;
    public long lastTime;
    public final StatsInfo info = new StatsInfo();
    public final StatsSession normalSession = new StatsSession();
    public final StatsSession debugSession = new StatsSession();
    // the pages recorded so far, oldest first
    public final List<String[]> pages = new ArrayList<>();

    public static final class StatsSession {
        public boolean active;
        public String sessionId;
        public long startTime;
    }

    public synchronized void recordPage(Context context, String sessionId, String page, long startTime, long endTime,
                                        String simpleName, String title, String pageName, boolean debug, boolean fromWeb) {
        pages.add(new String[]{sessionId, page, String.valueOf(startTime), String.valueOf(endTime), simpleName, title, pageName,
                String.valueOf(debug), String.valueOf(fromWeb)});
    }
}

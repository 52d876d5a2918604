// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated page statistics helper, renamed into app.core).
package app.core;

public class StatsHelper {
    public final StatsCollector collector = new StatsCollector();
}

// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; its obfuscated session info, renamed into app.core).
package app.core;

public class StatsInfo {
    // when the first statistics start was seen, 0 before
    public long startTime;
}

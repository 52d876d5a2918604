// Stand-in for the Baidu statistics SDK (com.baidu.mobstat, mtj-sdk; not on the class path): config enums.
package com.baidu.mobstat;

public class MtjConfig {
    public enum FeedTrackStrategy {
        TRACK_ALL
    }
}

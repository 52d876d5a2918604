package core;

import com.baidu.mobstat.MtjConfig;

/** Statistics settings: the feed track strategy. */
public final class StatSettings {
    public static final StatSettings INSTANCE = new StatSettings();
    public MtjConfig.FeedTrackStrategy trackStrategy;
}

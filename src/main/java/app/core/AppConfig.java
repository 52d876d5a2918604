package app.core;

import android.content.Context;

/**
 * App-wide configuration singleton: debug mode and the statistics settings (app key, channel).
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public boolean debugMode = false;
    public boolean disabled = false;
    public boolean shutdown = false;
    /** Set once the statistics service has started for this process. */
    public boolean isReady = false;
    /** The theme's primary colour, set by SkinHelper2 when a skin is applied. */
    public static int themeColor = 0xFF2196F3;
    public final StatConfig statConfig = new StatConfig();

    public static AppConfig get() {
        return INSTANCE;
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The channel id set for statistics; empty when none was set. */
    public String getChannelId(Context context) {
        return statConfig.channelId == null ? "" : statConfig.channelId;
    }

    /** The channel code the statistics report under; the same value as the channel id. */
    public String getChannelCode(Context context) {
        return getChannelId(context);
    }

    /** Page name for the statistics: the page class and its title. */
    public static String getPageName(Class<?> page, String title) {
        return page.getSimpleName() + "-" + title;
    }

    public static final class StatConfig {
        public String appKey;
        public String channelId;
    }
}

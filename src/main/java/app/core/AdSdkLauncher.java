package app.core;

import android.app.Activity;

import java.util.HashMap;

/**
 * Decides, just before an ad is shown, whether the show is skipped. A skipped show makes the
 * caller report a full play cycle (start, then closed) without an ad.
 */
public final class AdSdkLauncher {
    /** Last time, per ad type, that a show was let through. */
    private static final HashMap<Integer, Long> lastShown = new HashMap<>();

    /**
     * Returns true (skip) when ads are switched off for this app, when the activity is gone, or
     * when an ad of the same type was let through less than minIntervalSeconds ago. Otherwise the
     * show is let through and its time recorded.
     */
    public static synchronized boolean configureAds(Activity activity, int adType, int minIntervalSeconds) {
        if (!ConfigHolder.adsEnabled) {
            return true;
        }
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        long now = System.currentTimeMillis();
        Long last = lastShown.get(adType);
        if (last != null && now - last < minIntervalSeconds * 1000L) {
            return true;
        }
        lastShown.put(adType, now);
        return false;
    }
}

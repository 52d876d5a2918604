package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Page statistics. No statistics service is bundled, so page visits are only remembered locally
 * (the page on screen and when it started); nothing is sent anywhere.
 */
public final class PageStatsUtil {
    public static final String PREFS = "page_stats";

    /** Set once the automatic page tracing has been configured. */
    public static boolean tracingStarted = false;

    /** Page that is on screen, or null. */
    public static String currentPage;
    public static long pageStartTime;

    private PageStatsUtil() {
    }

    public static void onPageStart(Context context, String pageName) {
        currentPage = pageName;
        pageStartTime = System.currentTimeMillis();
    }

    public static void onPageEnd(Context context, String pageName) {
        // A page end only closes the page it belongs to.
        if (pageName != null && pageName.equals(currentPage)) {
            currentPage = null;
        }
    }

    /** Whether the start of a session is tracked for the given caller. */
    public static boolean shouldTrackStart(Context context, String caller) {
        return context != null && !isOptedOut(context);
    }

    /**
     * True on the very first launch only; the first call records the launch.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("launched", false);
        if (first) {
            prefs.edit().putBoolean("launched", true).apply();
        }
        return first;
    }

    public static boolean isAutoTraceEnabled(Context context, String caller) {
        return context != null;
    }

    public static boolean isOptedOut(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("opt_out", false);
    }
}

package app.core;

/** Tracks whether the app is in use and when it was last active. */
public final class AppUsageTracker {

    public static boolean active = false;
    public static long lastActiveTime = System.currentTimeMillis();

    private AppUsageTracker() {
    }

    public static void resetUseTime() {
        lastActiveTime = System.currentTimeMillis();
        active = true;
    }
}

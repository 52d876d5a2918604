package core;

import android.util.Log;

/**
 * Log helpers of the SV ad wrapper (com.cyronor): logBuilder starts a message on this thread, and
 * logTrace/logWarn/logError write the thread's last message at that level. encode passes ids
 * through unchanged.
 */
public final class HttpClient {
    public static final String TAG = "SVAds";
    private static final ThreadLocal<StringBuilder> LAST = new ThreadLocal<>();

    private HttpClient() {
    }

    public static StringBuilder logBuilder(String prefix) {
        StringBuilder builder = new StringBuilder(prefix == null ? "" : prefix);
        LAST.set(builder);
        return builder;
    }

    private static String take() {
        StringBuilder builder = LAST.get();
        LAST.remove();
        return builder == null ? "" : builder.toString();
    }

    public static void logTrace() {
        Log.d(TAG, take());
    }

    public static void logWarn() {
        Log.w(TAG, take());
    }

    public static void logError() {
        Log.e(TAG, take());
    }

    /** Ids are used as given. */
    public static String encode(String value) {
        return value;
    }
}

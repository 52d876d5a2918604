package app.core;

import com.quatatix.vivacn.logger.SigmobLog;

/**
 * Small string helpers for messages, plus the ad adapters' event log.
 */
public final class DebugLog {

    public static String concat(String prefix, String value) {
        return prefix + value;
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String appendInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Appends tag and message to builder and writes the line to the ad SDK log.
     */
    public static void log(StringBuilder builder, String tag, String message) {
        builder.append(tag);
        builder.append(message);
        SigmobLog.i(builder.toString());
    }

    /**
     * Appends value to the line the caller has started and writes it to the ad SDK log.
     */
    public static void appendAndLog(StringBuilder builder, String value) {
        builder.append(value);
        SigmobLog.i(builder.toString());
    }
}

package app.core;

import com.quatatix.vivacn.logger.SigmobLog;

/**
 * Log helper of the ad adapters: finishes a message that the caller has started in builder and
 * writes it to the ad SDK error log.
 */
public final class LogHelper {

    public static void logError(StringBuilder builder, String message) {
        builder.append(message);
        SigmobLog.e(builder.toString(), null);
    }
}

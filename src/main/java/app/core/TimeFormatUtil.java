package app.core;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time format tool
 */
public final class TimeFormatUtil {


    /**
     * Formats a duration as minutes and the remaining seconds.
     *
     * @param totalDuration Duration in milliseconds.
     * @return The formatted duration.
     */
    public static String formatDuration(long totalDuration) {
        return String.format(
                Locale.getDefault(), "", TimeUnit.MILLISECONDS.toMinutes(totalDuration),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(totalDuration)));
    }

    public static SimpleDateFormat timeFormat = new SimpleDateFormat("");

    /**
     * Appends the current time to the given text.
     *
     * @param content text placed before the time
     * @return the text followed by the formatted current time
     */
    public static String withTimestamp(String content) {
        long now = System.currentTimeMillis();
        return LogBuilder.builderOf(content).append(timeFormat.format(now))
                .toString();
    }
}

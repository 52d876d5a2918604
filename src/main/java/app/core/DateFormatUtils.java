/*
 * Formats dates using SimpleDateFormat instances shared by the whole class, created with the
 * default locale at class load. Because SimpleDateFormat is not thread-safe, each method locks its
 * formatter while formatting. A null date returns null.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public final class DateFormatUtils {

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static SimpleDateFormat fileNameFormat = new SimpleDateFormat(
            "yyyy-MM-dd_HH-mm-ss", Locale.getDefault());

    public static String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }
        // The lock is the formatter object itself, so any other code that uses these public fields
        // must lock the same object.
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(date);
        }
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }
}

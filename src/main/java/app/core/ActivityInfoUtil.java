package app.core;

import android.app.Activity;

/** Page names for the statistics. */
public final class ActivityInfoUtil {
    /** The activity's class name, or null for none. */
    public static String getName(Activity activity) {
        return activity == null ? null : activity.getClass().getName();
    }
}

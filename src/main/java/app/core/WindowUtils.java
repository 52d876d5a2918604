/*
 * Returns the decor view of an activity's window.
 */
package app.core;

import android.app.Activity;
import android.view.View;

/**
 * Window lookups for ViewTagHelper.
 */
public final class WindowUtils {

    public static View getDecorView(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}

/*
 * Runnable that sets a view's background through SkinHelper2, using the theme's "bottom_indicator"
 * colour when bottom is true and ApiClient.defaultColor otherwise.
 */
package app.core;

import android.view.View;

public final class BottomIndicatorTask implements Runnable {
    public final boolean bottom;
    public final View view;

    public BottomIndicatorTask(boolean bottom, View view) {
        this.bottom = bottom;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.bottom) {
            SkinHelper2.setViewsBackgroundColor(ThemeColors.resolveColorByKey("bottom_indicator"), this.view);
        } else {
            SkinHelper2.setViewsBackgroundColor(ApiClient.defaultColor, this.view);
        }
    }
}

package app.core;

import android.graphics.Rect;

/**
 * A layout that takes window insets itself (older QMUI's IWindowInsetLayout, gone from qmui
 * 2.0.1): true when it applied them. The API 21 form gets WindowInsets or WindowInsetsCompat.
 */
public interface WindowInsetLayout {
    boolean applySystemWindowInsets19(Rect insets);

    boolean applySystemWindowInsets21(Object insets);
}

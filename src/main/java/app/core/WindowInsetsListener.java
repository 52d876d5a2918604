/*
 * Inset listener that lets the holder's referenced listener apply the insets. If none is
 * referenced or it declines, the insets pass through untouched; otherwise system-window insets,
 * any display cutout and, unless nothing is left, stable insets are consumed.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsHandler holder;

    public WindowInsetsListener(WindowInsetsHandler holder) {
        this.holder = holder;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (holder.listenerRef.get() == null
                || !holder.listenerRef.get().applySystemWindowInsets21(insets)) {
            return insets;
        }
        WindowInsets consumed = insets.consumeSystemWindowInsets();
        if (consumed.getDisplayCutout() != null) {
            consumed = consumed.consumeDisplayCutout();
        }
        if (consumed.isConsumed()) {
            return consumed;
        }
        return consumed.consumeStableInsets();
    }
}

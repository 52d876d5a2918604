/*
 * Reports whether the wrapped activity is resumed, reading its resumed field anew on each
 * getAsBoolean call instead of caching it.
 */
package app.core;

import com.qc.common.ui.activity.AdActivity;

import java.util.function.BooleanSupplier;

public final class ActivityFlagSupplier implements BooleanSupplier {
    public final AdActivity activity;

    public ActivityFlagSupplier(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final boolean getAsBoolean() {
        return this.activity.resumed;
    }
}

package app.core;

import com.qc.common.ui.activity.AdActivity;

import java.util.function.BooleanSupplier;

/**
 * First wait of the AdActivity start sequence: holds while the activity has not been paused yet.
 * The caller then reads activity.paused itself to pick how the sources are loaded.
 */
public final class AdPreloadTask implements BooleanSupplier {
    public final AdActivity activity;

    public AdPreloadTask(AdActivity adActivity) {
        this.activity = adActivity;
    }

    @Override
    public final boolean getAsBoolean() {
        return this.activity.paused;
    }
}

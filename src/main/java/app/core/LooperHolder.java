/*
 * Immutable holder for one Looper reference fixed at construction.
 */
package app.core;

import android.os.Looper;

public final class LooperHolder {
    public final Looper looperToUse;

    public LooperHolder(Looper looper) {
        this.looperToUse = looper;
    }
}

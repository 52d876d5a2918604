package app.core;

import kotlinx.coroutines.internal.SystemPropsKt;

/** Reads the semaphore tuning properties; the values read are not kept. */
public final class SemaphoreSettings {
    public static final int SEMAPHORE_DEFAULT;

    static {
        SEMAPHORE_DEFAULT = 0;
        // The defaults passed are 100 spin cycles and a segment size of 16.
        // The minimum and maximum take systemProp's defaults, 1 and Int.MAX_VALUE (the minified call passed mask 12 to
        // the synthetic systemProp$default, which Java can't call).
        SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
        SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
    }
}

package app.core;

import kotlinx.coroutines.internal.SystemPropsKt;

/** Reads the semaphore tuning properties; the values read are not kept. */
public final class SemaphoreSettings {
    public static final int SEMAPHORE_DEFAULT;

    static {
        SEMAPHORE_DEFAULT = 0;
        // The defaults passed are 100 spin cycles and a segment size of 16.
        SystemPropsKt.systemProp$default("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 0, 0, 12);
        SystemPropsKt.systemProp$default("kotlinx.coroutines.semaphore.segmentSize", 16, 0, 0, 12);
    }
}

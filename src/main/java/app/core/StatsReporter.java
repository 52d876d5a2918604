package app.core;

/**
 * Holds the callback that waits for the next statistics flush. StatsFlushRunnable calls it once
 * when a flush has data, and clears it when there is nothing to send.
 */
public final class StatsReporter {
    public static volatile Callback pendingCallback;

    public interface Callback {
        void onFlush();
    }
}

package app.core;

public interface DelayedScheduler {
    void scheduleWithCallback(long delayMs, PendingContinuation<? super Unit> continuation);

    TimeoutHandle schedule(long delayMs, Runnable block);

    /**
     * Default delegates to the shared dispatcher held in DispatcherHolder.
     */
    public static final class DefaultScheduling {
        public static TimeoutHandle schedule(long delayMs, Runnable block) {
            return DispatcherHolder.dispatcher.schedule(delayMs, block);
        }
    }
}

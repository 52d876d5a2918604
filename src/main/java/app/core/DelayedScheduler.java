package app.core;

import kotlinx.coroutines.DisposableHandle;

public interface DelayedScheduler {
    void scheduleWithCallback(long delayMs, PendingContinuation<? super Unit> continuation);

    DisposableHandle schedule(long delayMs, Runnable block);

    /**
     * Default delegates to the shared dispatcher held in DispatcherHolder.
     */
    public static final class DefaultScheduling {
        public static DisposableHandle schedule(long delayMs, Runnable block) {
            return DispatcherHolder.dispatcher.schedule(delayMs, block);
        }
    }
}

/*
 * A scheduling contract with two forms of delayed work: resuming a coroutine continuation after a
 * delay, or running a block and returning a handle that can dispose of it. DefaultScheduling
 * supplies the block form by delegating to a shared dispatcher.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DisposableHandle;

public interface DelayedScheduler {
    void scheduleWithCallback(long delayMs, CancellableContinuation<? super Unit> continuation);

    DisposableHandle schedule(long delayMs, Runnable block);

    public static final class DefaultScheduling {
        public static DisposableHandle schedule(long delayMs, Runnable block) {
            // The shared executor runs the block after the delay (its invokeOnTimeout).
            return DispatcherHolder.dispatcher.invokeOnTimeout(delayMs, block, EmptyCoroutineContext.INSTANCE);
        }
    }
}

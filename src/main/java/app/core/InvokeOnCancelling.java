/*
 * A job handler node that passes a cancellation cause to its handler function at most once,
 * whether it is reached through onCancellation or the generic invoke.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobSupport;

final public class InvokeOnCancelling extends JobHandlerNode<JobSupport> {

    /**
     * Flips _invoked atomically, which is why that field has to be a volatile int.
     */
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class, "_invoked");

    private volatile int _invoked;// must be 0 to invoke the handler

    final public Function1<Throwable, Unit> handler;

    public InvokeOnCancelling(JobSupport handle, Function1<? super Throwable, Unit> handler) {
        super(handle);
        this.handler = (Function1<Throwable, Unit>) handler;
        this._invoked = 0;
    }

    @Override
    final public String toString() {
        return new StringBuilder("InvokeOnCancelling[").append(InvokeOnCancelling.class.getSimpleName()).append('@')
                .append(AppUtils.identityHex(this)).append(']').toString();
    }

    @Override
    final public void onCancellation(Throwable cause) {
        // compareAndSet from 0 to 1 succeeds for only one caller, so repeated or concurrent
        // cancellations run the handler a single time and later calls do nothing.
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }

    @Override
    final public Object invoke(Object o) {
        // The generic entry point casts its argument to Throwable and goes through the same
        // once-only guard.
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}

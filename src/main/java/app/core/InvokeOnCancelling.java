package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

final public class InvokeOnCancelling extends JobHandlerNode<JobSupportHandle> {

    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class, "_invoked");

    private volatile int _invoked;// must be 0 to invoke the handler

    final public Function1<Throwable, Unit> handler;

    public InvokeOnCancelling(JobSupportHandle handle, Function1<? super Throwable, Unit> handler) {
        super(handle);
        this.handler = (Function1<Throwable, Unit>) handler;
        this._invoked = 0;
    }

    @Override
    final public String toString() {
        return BuilderHelper.newBuilder("InvokeOnCancelling[").append(InvokeOnCancelling.class.getSimpleName()).append('@')
                .append(AppUtils.identityHex(this)).append(']').toString();
    }

    @Override
    final public void onCancellation(Throwable cause) {
        if (INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            handler.invoke(cause);
        }
    }

    @Override
    final public Object invoke(Object o) {
        onCancellation((Throwable) o);
        return Unit.INSTANCE;
    }
}

package app.core;

import kotlinx.coroutines.d;

public abstract class DelayedThreadDispatcher extends EventLoopBase {

    public final void dispatchDelayed(long time, d.c task) {
        kotlinx.coroutines.b.h.G(time, task);
    }

    public abstract Thread getThread();

}

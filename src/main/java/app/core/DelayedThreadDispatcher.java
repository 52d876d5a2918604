package app.core;

import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopImplBase;

public abstract class DelayedThreadDispatcher extends EventLoop {

    // A delayed task is handed to the shared default executor (minified b.h.G).
    public final void dispatchDelayed(long time, EventLoopImplBase.DelayedTask task) {
        DefaultExecutor.INSTANCE.schedule(time, task);
    }

    public abstract Thread getThread();

}

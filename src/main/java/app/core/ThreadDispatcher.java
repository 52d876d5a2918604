package app.core;

import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadDispatcher extends EventLoopImplBase {
    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    public final Thread thread;

    // The event loop runs on this thread (EventLoopImplBase.getThread, minified z).
    @Override
    public final Thread getThread() {
        return thread;
    }
}

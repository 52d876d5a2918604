package app.core;

import kotlinx.coroutines.d;

public final class ThreadDispatcher extends d {
    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    public final Thread thread;

    @Override
    public final Thread z() {
        return thread;
    }
}

package core;

/** Runs the wrapped callback (kind 1: the splash close callback after a reward). */
public final class CallbackTask implements Runnable {
    public final Runnable callback;
    public final int kind;

    public CallbackTask(Runnable callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.run();
        }
    }
}

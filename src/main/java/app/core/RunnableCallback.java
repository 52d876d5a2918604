package app.core;

/**
 * Completion callback handed to UpdateUtil.downloadDataPack by TaskRunnable 6: once the data pack
 * has been handled, the follow-up task runs.
 */
public final class RunnableCallback implements Runnable {
    public final Runnable next;
    public final int kind;

    public RunnableCallback(Runnable next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        next.run();
    }
}

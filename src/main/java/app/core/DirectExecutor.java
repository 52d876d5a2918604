/*
 * Runs each submitted command synchronously on the calling thread, before execute returns.
 */
package app.core;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    
    public static final DirectExecutor IMMEDIATE = new DirectExecutor(0);
    public final int mode;

    public DirectExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // Mode 0 and every other mode run the command directly, and any exception it throws
        // propagates to the caller.
        switch (mode) {
            case 0:
                command.run();
                return;
            default:
                command.run();
                return;
        }
    }
    public static final DirectExecutor
            INLINE = new DirectExecutor(1);
}

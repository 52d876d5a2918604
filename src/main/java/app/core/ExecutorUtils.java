/*
 * Holds one helper that stops an executor service within a bounded wait. It also holds two
 * Executor singletons: one posts tasks to the main looper and the other runs them on the caller's
 * thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Utility class for Executor-related helper methods.
 */
public final class ExecutorUtils {
    @VisibleForTesting
    public static void shutdownAndAwait(ExecutorService e) {
        // Running tasks are interrupted at once. The method then waits up to 5 seconds, interrupts
        // again and waits up to 5 more, so a stuck executor fails with a RuntimeException after
        // about 10 seconds.
        e.shutdownNow();
        try {
            if (!e.awaitTermination(5, TimeUnit.SECONDS)) {
                e.shutdownNow();
                if (!e.awaitTermination(5, TimeUnit.SECONDS)) {
                    throw new RuntimeException("Failed to shutdown");
                }
            }
        } catch (InterruptedException ex) {
            // The interrupt flag is restored before wrapping, so callers further up can still see
            // that the thread was interrupted.
            e.shutdownNow();
            Thread.currentThread().interrupt();
            throw new RuntimeException(ex);
        }
    }

    /**
     * {@link Executor} that runs tasks on the main thread.
     */
    public static final Executor MAIN_EXECUTOR = new Executor() {
        // The handler is bound to the main looper when the class loads. Because post only queues
        // the task, execute returns before the task runs, even when it is called on the main
        // thread.
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final void execute(@NonNull Runnable r) {
            handler.post(r);
        }
    };

    /**
     * {@link Executor} that runs tasks on the calling thread.
     */
    public static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override
        public final void execute(@NonNull Runnable r) {
            // The task runs synchronously, and any exception it throws reaches the caller of
            // execute.
            r.run();
        }
    };
}

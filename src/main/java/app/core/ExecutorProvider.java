/*
 * Decides once, at class load, how work is run. When android.os.Build can be loaded, provider
 * creates executors that post each Runnable to a Handler on the main looper. Otherwise
 * createExecutor returns a new cached thread pool.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    public static final ExecutorProvider provider;

    public static final class MainThreadExecutorProvider extends ExecutorProvider {

        public static final class HandlerExecutor implements Executor {
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        @Override
        public final Executor createExecutor() {
            // Each call makes a new executor, but all of them post to the same main looper.
            return new HandlerExecutor();
        }
    }

    public Executor createExecutor() {
        return Executors.newCachedThreadPool();
    }

    // On Android (android.os.Build present) work is posted to the main thread.
    static {
        ExecutorProvider instance;
        try {
            Class.forName("android.os.Build");
            instance = new MainThreadExecutorProvider();
        } catch (ClassNotFoundException e) {
            instance = new ExecutorProvider();
        }
        provider = instance;
    }
}

/*
 * Runs RunnableTasks on a shared pool of three threads and tracks each one's Future by tag, so
 * only one task per tag is live at a time. Tasks remove their own tag when they finish.
 */
package xin.mycomic.common.self;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {
    /**
     * At most three tasks run at once; further submissions wait in the executor's queue.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    /**
     * Tag to Future of the task currently registered under it; an entry is removed by the task
     * itself, by clear or by existsFuture.
     */
    private static final Map<String, Future<?>> FUTURE_MAP = new ConcurrentHashMap<>();

    private static void cancel(String tag) {
        cancelFuture(FUTURE_MAP.get(tag));
    }

    public static synchronized void clear() {
        for (Future<?> future : FUTURE_MAP.values()) {
            cancelFuture(future);
        }
        FUTURE_MAP.clear();
    }

    public static boolean existsFuture(String tag) {
        Future<?> future = FUTURE_MAP.get(tag);
        // Finished or cancelled entries are removed here, so a stale tag does not block run.
        if (future == null || future.isCancelled() || future.isDone()) {
            remove(tag);
            return false;
        }
        return true;
    }

    /**
     * Returns false when the tag is already registered. Submit and put happen under the class
     * lock, and remove takes the same lock, so a task that ends at once cannot remove its tag
     * before it has been stored.
     */
    public static synchronized boolean run(RunnableTask runnableTask) {
        if (!FUTURE_MAP.containsKey(runnableTask.getTag())) {
            Future<?> future = POOL.submit(runnableTask);
            FUTURE_MAP.put(runnableTask.getTag(), future);
            return true;
        }
        return false;
    }

    public static void clear(String tag) {
        cancel(tag);
        remove(tag);
    }

    /**
     * Cancels with interruption, so running tasks see an interrupt.
     */
    private static void cancelFuture(Future<?> future) {
        if (future != null) {
            future.cancel(true);
        }
    }

    public static boolean contains(String str) {
        return FUTURE_MAP.containsKey(str);
    }

    /**
     * Returns the live map, not a copy; changes made through it affect scheduling.
     */
    public static Map<String, Future<?>> getFutureMap() {
        return FUTURE_MAP;
    }

    public static ExecutorService getPOOL() {
        return POOL;
    }

    public static synchronized void remove(String tag) {
        FUTURE_MAP.remove(tag);
    }
}

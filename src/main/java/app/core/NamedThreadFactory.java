/*
 * Thread factory that names each thread from a fixed prefix and a counter starting at 1; the
 * atomic counter gives distinct numbers even when threads are made concurrently.
 */
package app.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable r) {
        String name = LogBuilder.newBuilder("pass_net_thread#").append(threadCount.getAndIncrement()).toString();
        return new Thread(r, name);
    }
}

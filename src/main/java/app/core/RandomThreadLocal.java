package app.core;

import java.util.Random;

/**
 * Creates a separate {@link Random} for each thread.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {

    /**
     * Called once per thread, on that thread's first get.
     */
    @Override
    public final Random initialValue() {
        return new Random();
    }
}

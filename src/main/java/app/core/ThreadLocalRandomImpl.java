/*
 * Kotlin Random backed by ThreadLocalRandom. Each call fetches the calling thread's generator, so
 * one instance can be shared across threads.
 */
package app.core;

import kotlin.random.AbstractPlatformRandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomImpl extends AbstractPlatformRandom {
    @Override
    public Random getImpl() {
        // The generator is not stored, because it belongs to whichever thread calls this method.
        Random random = ThreadLocalRandom.current();
        return random;
    }

    @Override
    public double nextDouble(double until) {
        return ThreadLocalRandom.current().nextDouble(until);
    }

    @Override
    public int nextInt(int from, int until) {
        // from is inclusive and until is exclusive. ThreadLocalRandom throws
        // IllegalArgumentException when from is not less than until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public long nextLong(long until) {
        return ThreadLocalRandom.current().nextLong(until);
    }

    @Override
    public long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }
}

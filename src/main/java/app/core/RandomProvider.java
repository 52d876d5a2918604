/*
 * Supplies Kotlin's platform random API with a java.util.Random for each thread. The Random comes
 * from a thread-local that creates one the first time each thread asks.
 */
package app.core;

import kotlin.random.AbstractPlatformRandom;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Hands out the {@link Random} of the current thread.
 */
public final class RandomProvider extends AbstractPlatformRandom {
    public final RandomThreadLocal randomHolder;

    public RandomProvider() {
        randomHolder = new RandomThreadLocal();
    }

    @Override
    public final Random getImpl() {
        Object result = randomHolder.get();
        // initialValue always creates a Random, so this check only fails if a null was stored in
        // the holder for this thread.
        Intrinsics.checkNotNull(result, "implStorage.get()");
        return (Random) result;
    }
}

package app.core;

import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

/**
 * get reports load failures as a checked ExecutionException; getUnchecked serves callers that
 * cannot declare it.
 */
public interface ValueLoader<K, V> extends ValueCache<K, V>, ValueFunction<K, V> {
    @Override
    @Deprecated
    V apply(K i);

    V get(K i) throws ExecutionException;

    ImmutableMap<K, V> getAll(Iterable<? extends K> iterable) throws ExecutionException;

    V getUnchecked(K i);

    void refresh(K i);
}

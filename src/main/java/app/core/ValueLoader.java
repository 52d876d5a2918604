package app.core;

import com.google.common.base.Function;
import com.google.common.cache.Cache;
import com.google.common.collect.ImmutableMap;

import java.util.concurrent.ExecutionException;

/**
 * get reports load failures as a checked ExecutionException; getUnchecked serves callers that
 * cannot declare it.
 */
// A copy of guava's LoadingCache: ValueCache is guava's Cache and ValueFunction its Function.
public interface ValueLoader<K, V> extends Cache<K, V>, Function<K, V> {
    @Override
    @Deprecated
    V apply(K i);

    V get(K i) throws ExecutionException;

    ImmutableMap<K, V> getAll(Iterable<? extends K> iterable) throws ExecutionException;

    V getUnchecked(K i);

    void refresh(K i);
}

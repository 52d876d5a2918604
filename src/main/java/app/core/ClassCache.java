package app.core;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ClassCache {

    /**
     * ArrayMap is not thread-safe, so access to classesByKey needs outside guarding.
     */
    public final ArrayMap<CacheKey, List<Class<?>>> classesByKey =
            new ArrayMap<>();
    public final AtomicReference<CacheKey> currentKey = new AtomicReference<>();

    public ClassCache() {
    }
}

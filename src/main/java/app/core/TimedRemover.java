package app.core;

import com.bumptech.glide.load.Key;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Objects;

public final class TimedRemover extends BoundedCache {
    public TimedRemover() {
        super(500L);
    }

    // Returns the evicted key to the shared key pool.
    @Override
    public final void onEntryRemoved(@NonNull Object key, @Nullable Object value) {
        KeyCache.Key cacheKey = (KeyCache.Key) key;
        Objects.requireNonNull(cacheKey);
        ArrayDeque pool = KeyCache.Key.POOL;
        synchronized (pool) {
            pool.offer(cacheKey);
        }
    }
}

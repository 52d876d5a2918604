package app.core;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.Objects;

public final class TimedRemover extends LruCache<Object, Object> {
    public TimedRemover() {
        super(500L);
    }

    // Returns the evicted key to the shared key pool.
    @Override
    public final void onItemEvicted(@NonNull Object key, @Nullable Object value) {
        // Glide 4.16: ModelCache.ModelKey and its KEY_QUEUE are package-private/private; no public member does this.
        // KeyCache.Key cacheKey = (KeyCache.Key) key;
        // Objects.requireNonNull(cacheKey);
        // ArrayDeque pool = KeyCache.Key.POOL;
        // synchronized (pool) {
        //     pool.offer(cacheKey);
        // }
    }
}

package app.core;

import com.bumptech.glide.load.Key;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * Data cache access interface.
 */
public interface FileCache {

    interface CacheCallback {
    }

    interface CacheOptions {
    }

    /**
     * Stores an entry for the given key.
     *
     * @param key      The specified key.
     * @param callback Callback supplied by the caller.
     */
    void put(Key key, CacheCallback callback);

    @Nullable
    File get(Key key);

    void clear();
}

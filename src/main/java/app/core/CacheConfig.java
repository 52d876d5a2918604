/*
 * Configures the file cache with a fixed size limit and an optional listener supplied by the
 * caller.
 */
package app.core;

public class CacheConfig implements FileCache.CacheOptions {
    public final Callback2 listener;
    public final long maxCacheBytes;

    public interface Callback2 {
    }

    public CacheConfig(Callback2 listener) {
        // 250 MiB
        this.maxCacheBytes = 262144000L;
        this.listener = listener;
    }
}

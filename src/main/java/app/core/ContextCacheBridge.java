/*
 * Passes a DiskCacheFactory built on the given Context to CacheConfig.
 */
package app.core;

import android.content.Context;

public final class ContextCacheBridge extends CacheConfig {
    public ContextCacheBridge(Context context) {
        super(new DiskCacheFactory(context));
    }
}

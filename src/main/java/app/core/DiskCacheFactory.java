/*
 * Carries an Android Context together with a fixed disk cache name, both set at construction.
 */
package app.core;

import android.content.Context;

public final class DiskCacheFactory implements CacheConfig.Callback2 {
    public final Context context;
    public final String diskCacheName;

    public DiskCacheFactory(Context context) { this.context = context; diskCacheName = "image_manager_disk_cache";}
}

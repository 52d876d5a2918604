/*
 * A Glide Transformation that returns every resource unchanged and writes nothing to the
 * disk-cache key digest. INSTANCE is one shared instance usable for any T.
 */
package app.core;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements Transformation<T> {
    public static final UnitTransformation INSTANCE = new UnitTransformation<>();

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    @NonNull
    public final Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int i, int i2) {
        return resource;
    }
}

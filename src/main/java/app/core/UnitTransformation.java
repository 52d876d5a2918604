package app.core;

import android.content.Context;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class UnitTransformation<T> implements ResourceTransformation<T> {
    public static final UnitTransformation INSTANCE = new UnitTransformation<>();

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @Override
    @NonNull
    public final DecodedResource<T> transform(@NonNull Context context, @NonNull DecodedResource<T> resource, int i, int i2) {
        return resource;
    }
}

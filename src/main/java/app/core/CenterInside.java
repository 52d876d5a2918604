/*
 * Glide transformation that shrinks a bitmap with fitCenter only when it is wider or taller than
 * the target and otherwise returns the input itself; the fixed id bytes, equals and hashCode give
 * every instance one cache identity.
 */
package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Scales images down so that they fit within the requested size; images that already fit are
 * returned unchanged.
 */
public final class CenterInside extends BitmapTransformation {
    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterInside";
    public static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    @Override
    public final Bitmap transformBitmap(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int inWidth = toTransform.getWidth();
        int inHeight = toTransform.getHeight();
        // Example: an 800x600 bitmap for a 400x400 target is fitted down, while a 300x200 one is
        // returned as is and never enlarged.
        return (inWidth > outWidth || inHeight > outHeight) ? TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight) : toTransform;
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof CenterInside;
    }

    @Override
    public final int hashCode() {
        return -670243078;
    }
}

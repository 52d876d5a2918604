/*
 * Base for Glide bitmap transformations. transform checks the requested size, takes Glide's shared
 * BitmapPool, and replaces Target.SIZE_ORIGINAL (Integer.MIN_VALUE) with the source bitmap's own
 * width or height. It then hands the pixel work to the subclass's transformBitmap. A new bitmap
 * comes back wrapped in a pool-backed BitmapResource, while an unchanged bitmap returns the
 * incoming resource as it is.
 */
package app.core;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    public abstract Bitmap transformBitmap(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2);

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int width, int height) {
        if (Util.isValidDimensions(width, height)) {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap bitmap = resource.get();
            // Example: a 400x300 source asked for SIZE_ORIGINAL by 150 reaches transformBitmap as
            // 400 and 150.
            Bitmap transformBitmap = transformBitmap(bitmapPool, bitmap, width == Integer.MIN_VALUE ? bitmap.getWidth() : width, height == Integer.MIN_VALUE ? bitmap.getHeight() : height);
            if (!bitmap.equals(transformBitmap)) {
                return BitmapResource.obtain(transformBitmap, bitmapPool);
            }
            return resource;
        }
        // Sizes that are zero or negative, other than SIZE_ORIGINAL, fail here with both values in
        // the message.
        StringBuilder r = LogBuilder.create("Cannot apply transformation on width: ");
        r.append(width);
        r.append(" or height: ");
        r.append(height);
        r.append(" less than or equal to zero and not Target.SIZE_ORIGINAL");
        throw new IllegalArgumentException(r.toString());
    }
}

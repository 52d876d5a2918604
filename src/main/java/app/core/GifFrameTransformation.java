/*
 * Applies a Bitmap transformation to an animated GIF. It runs the transformation on the first
 * frame, then hands both the transformation and the transformed frame to the drawable. Equality,
 * hash and disk cache key all come from the wrapped transformation, so wrappers around equal
 * transformations share cache entries.
 */
package app.core;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;
import java.util.Objects;

public final class GifFrameTransformation implements Transformation<GifDrawable> {

    public final Transformation<Bitmap> frameTransformation;

    public GifFrameTransformation(Transformation<Bitmap> frameTransformation) {
        Objects.requireNonNull(frameTransformation, "Argument must not be null");
        this.frameTransformation = frameTransformation;
    }

    @NonNull
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context, @NonNull Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        // The first frame is wrapped in a temporary resource backed by the app's bitmap pool so
        // the wrapped transformation can work on it.
        BitmapResource bitmapResource = new BitmapResource(gifDrawable.getFirstFrame(), bitmapPool);
        Resource<Bitmap> transformed = this.frameTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // If the transformation returns a new resource, the temporary one is recycled back to the
        // pool. If it returns the same one, recycling would free the bitmap that becomes the
        // result.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        Bitmap transformedBitmap = transformed.get();
        Transformation<Bitmap> transformation = this.frameTransformation;
        gifDrawable.setFrameTransformation(transformation, transformedBitmap);
        // The input resource is returned as is, now carrying the frame transformation.
        return resource;
    }

    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            GifFrameTransformation gifFrameTransformation = (GifFrameTransformation) o;
            return frameTransformation.equals(gifFrameTransformation.frameTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.frameTransformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        this.frameTransformation.updateDiskCacheKey(messageDigest);
    }
}

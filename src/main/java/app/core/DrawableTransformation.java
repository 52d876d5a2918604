/*
 * Lets Glide apply a bitmap transformation to drawables. The drawable is unwrapped to a bitmap
 * resource, passed through the wrapped transformation, and wrapped again as a lazily created
 * BitmapDrawable. Equality, hash and disk cache key all come from the wrapped transformation
 * alone, so two instances that differ only in throwOnFailure count as equal and share cache
 * entries.
 */
package app.core;

import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class DrawableTransformation implements Transformation<Drawable> {
    public final Transformation<Bitmap> wrapped;
    /**
     * When true, a drawable that is not a BitmapDrawable raises IllegalArgumentException. When
     * false, that drawable's resource is returned untouched.
     */
    public final boolean throwOnFailure;

    public DrawableTransformation(Transformation<Bitmap> callback, boolean throwOnFailure) {
        this.wrapped = callback;
        this.throwOnFailure = throwOnFailure;
    }

    @Override
    @NonNull
    public final Resource<Drawable> transform(@NonNull Context context, @NonNull Resource<Drawable> load, int width, int height) {
        BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Drawable drawable = load.get();
        // glide 4.16.0: DrawableToBitmapConverter is package-private; a BitmapDrawable's bitmap is
        // taken as it would, other drawables count as not convertible.
        Resource<Bitmap> resource = drawable instanceof BitmapDrawable ? BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), new BitmapPoolAdapter()) : null;
        if (resource == null) {
            if (this.throwOnFailure) {
                throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
            } else {
                return load;
            }
        } else {
            Resource<Bitmap> load2 = this.wrapped.transform(context, resource, width, height);
            // Getting the same resource back means the transformation changed nothing, so the
            // original drawable resource is returned and no new drawable is built.
            if (load2.equals(resource)) {
                load2.recycle();
                return load;
            }
            // The raw double cast is needed because LazyBitmapDrawableResource.obtain returns a
            // Resource<BitmapDrawable>, not a Resource<Drawable>.
            return (Resource<Drawable>) (Resource) LazyBitmapDrawableResource.obtain(context.getResources(), load2);
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof DrawableTransformation) {
            DrawableTransformation other = (DrawableTransformation) object;
            return this.wrapped.equals(other.wrapped);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final void updateDiskCacheKey(@NonNull MessageDigest md) {
        this.wrapped.updateDiskCacheKey(md);
    }
}

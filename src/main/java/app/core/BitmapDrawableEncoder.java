/*
 * Encodes a Glide resource that holds a BitmapDrawable by handing its bitmap to a bitmap encoder.
 * encode unwraps the drawable, wraps its Bitmap in a BitmapResource tied to the shared pool, and
 * passes it to the delegate; the encode strategy is also taken from the delegate.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;

public final class BitmapDrawableEncoder implements EncodeOptionsProvider {
    public final BitmapPool bitmapPool;
    public final EncodeOptionsProvider<Bitmap> encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, EncodeOptionsProvider<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public boolean encode(@NonNull Object data, @NonNull File file, @NonNull Options options) {
        // Both casts throw ClassCastException unless data is a Resource whose get() returns a
        // BitmapDrawable.
        Resource resource = (Resource) data;
        BitmapDrawable drawable = (BitmapDrawable) resource.get();
        return encoder.encode(new BitmapResource(drawable.getBitmap(), bitmapPool), file, options);
    }

    @NonNull
    @Override
    public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
        return encoder.getEncodeStrategy(options);
    }
}

package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * This pool keeps nothing. Every get allocates a new bitmap, and every put recycles it
 * immediately.
 */
public class BitmapPoolAdapter implements BitmapPool {
    @Override
    public void putBitmap(Bitmap bitmap) {
        // Callers must not touch the bitmap after handing it in.
        bitmap.recycle();
    }

    @Override
    public final void trimMemory(int level) {
    }

    @Override
    @NonNull
    public final Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config) {
        return getBitmap(width, height, config);
    }

    @Override
    @NonNull
    public final Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final void clearMemory() {
    }
}

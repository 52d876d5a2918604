/*
 * Fills Glide's bitmap pool role without pooling anything: every request allocates a fresh bitmap
 * and every returned bitmap is recycled at once, so the size, multiplier, trim and clear hooks
 * have no state to act on.
 */
package app.core;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPoolAdapter implements BitmapPool {
    // Glide 4.16's BitmapPool also asks for its size and multiplier: this pool holds nothing.
    @Override
    public final long getMaxSize() {
        return 0;
    }

    @Override
    public final void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void put(Bitmap bitmap) {
        // Recycling at once means a bitmap handed back here must never be drawn again by its
        // caller.
        bitmap.recycle();
    }

    @Override
    public final void trimMemory(int level) {
    }

    @Override
    @NonNull
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    @NonNull
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final void clearMemory() {
    }
}

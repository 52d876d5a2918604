/*
 * Glide decoder that accepts any source and wraps it as a Drawable in a DrawableSizedResource
 * without decoding anything.
 */
package app.core;

import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public final class DrawableResourceDecoder implements ResourceDecoder{
    @Override
    public final boolean handles(@NonNull Object drawable, @NonNull Options options) throws IOException {
        // Claims every input regardless of its type or the options.
        return true;
    }

    @Nullable
    @Override
    public final Resource decode(@NonNull Object drawable, int width, int height, @NonNull Options options) throws IOException {
        // A non-null source must be a Drawable, or the cast throws ClassCastException.
        return drawable != null ? new DrawableSizedResource((Drawable) drawable) : null;
    }
}

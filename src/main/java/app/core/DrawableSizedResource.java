/*
 * Wraps any Drawable as a Glide resource that reports the drawable's own runtime class and an
 * estimated size in bytes.
 */
package app.core;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class DrawableSizedResource extends DrawableResource<Drawable> {
    public DrawableSizedResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Returns the concrete subclass of the drawable, not Drawable itself.
        return (Class) drawable.getClass();
    }

    @Override
    public void recycle() {
    }

    @Override
    public int getSize() {
        // Four bytes per pixel, for example 100×50 gives 20000. If one dimension is -1, the
        // product is negative and max returns 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }
}

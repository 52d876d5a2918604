/*
 * Layers an optional end drawable over a start drawable and draws both on every draw call, with
 * the end layer starting fully transparent. The constructor mutates each child and registers this
 * object as its callback, so child invalidation and scheduling requests pass through to whatever
 * callback this drawable has. Bounds changes reach both layers, while the intrinsic size comes
 * from the start drawable alone.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CrossfadeDrawable extends Drawable implements Drawable.Callback {
    @NonNull
    public Drawable startDrawable;
    @Nullable
    public Drawable endDrawable;
    public float progress = 0f;
    public boolean crossFade = true;

    public CrossfadeDrawable(@NonNull Drawable start, @Nullable Drawable end, boolean crossFade) {
        // mutate() gives the layer its own state, so the alpha set below does not leak into other
        // drawables sharing the same constant state.
        startDrawable = start.mutate();
        startDrawable.setCallback(this);
        if (end != null) {
            endDrawable = end.mutate();
            endDrawable.setCallback(this);
        }
        startDrawable.setAlpha(0xFF);
        // Both layers start with the start drawable's intrinsic size as bounds, so the end layer
        // is sized to match the start layer until onBoundsChange replaces them.
        int width = this.startDrawable.getIntrinsicWidth();
        int height = startDrawable.getIntrinsicHeight();
        this.startDrawable.setBounds(0, 0, width, height);
        if (endDrawable != null) {
            endDrawable.setAlpha(0);
            endDrawable.setBounds(0, 0, width, height);
        }
        this.crossFade = crossFade;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The end layer is painted second, so it sits on top of the start layer.
        startDrawable.draw(canvas);
        if (endDrawable != null)
            endDrawable.draw(canvas);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        // Requests from the children are dropped when no callback is attached to this drawable.
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        startDrawable.setBounds(bounds);
        if (endDrawable != null)
            endDrawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // Intentionally ignored
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Intentionally ignored
    }

    @Override
    public int getOpacity() {
        // Returns the value of PixelFormat.TRANSLUCENT, since the layers may be partly
        // transparent.
        return -3;
    }

    @Override
    public int getIntrinsicWidth() {
        return startDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return startDrawable.getIntrinsicHeight();
    }
}

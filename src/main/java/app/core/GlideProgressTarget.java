/*
 * A Glide target that requests the image at its original size and, when Glide clears the load,
 * removes the progress listener registered under the same URL.
 */
package app.core;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import the.one.base.util.glide.GlideProgressInterceptor;

public final class GlideProgressTarget extends CustomTarget<Object> {
    /**
     * Key passed to GlideProgressInterceptor when the load is cleared.
     */
    public final String url;

    public GlideProgressTarget(String url) {
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL for both width and height, so no resizing is
        // requested.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.url = url;
    }

    @Override
    public final void onLoadCleared(@Nullable Drawable drawable) {
        GlideProgressInterceptor.removeListener(this.url);
    }

    @Override
    public final void onResourceReady(@NonNull Object obj, @Nullable Transition<? super Object> transition) {
        // The loaded resource must be a bitmap; it is not used further.
        Bitmap bitmap = (Bitmap) obj;
    }
}

/*
 * Base Glide target that stores the request Glide assigns and leaves every lifecycle and load
 * callback empty, so a subclass overrides only what it needs. The size and resource callbacks from
 * Target remain abstract.
 */
package app.core;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

@Deprecated
public abstract class RequestTarget<Z> implements Target<Z> {
    /**
     * Null until Glide calls setRequest, so getRequest can return null.
     */
    private Request request;

    @Override
    @Nullable
    public Request getRequest() {
        return this.request;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setRequest(@Nullable Request request) {
        this.request = request;
    }
}

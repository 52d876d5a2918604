/*
 * A Glide target that, as soon as its resource is ready, posts itself to a main-looper handler,
 * which then asks the target's RequestManager to clear it. The load is therefore released right
 * after it completes, and the resource is never used. The clear runs as a later main-thread
 * message, outside Glide's own callback.
 */
package app.core;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ClearingTarget<Z> extends CustomTarget<Z> {
  public static final Handler handler = new Handler(
      Looper.getMainLooper(),
      new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message obj) {
          // Only message code 1 is handled. Returning false for any other code leaves the message
          // to the handler's default handling.
          if (obj.what == 1) {
            ClearingTarget target = (ClearingTarget) obj.obj;
            target.tracker.clear(target);
            return true;
          }
          return false;
        }
      }
  );

  public final RequestManager tracker;

  public ClearingTarget(RequestManager tracker, int width, int height) {
    super(width, height);
    this.tracker = tracker;
  }

  @Override
  public final void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
    handler.obtainMessage(1, this).sendToTarget();
  }

  @Override
  public final void onLoadCleared(@Nullable Drawable placeholder) {
  }
}

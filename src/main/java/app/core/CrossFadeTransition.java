/*
 * Glide transition that fades the adapter's current drawable into the newly loaded one inside a
 * TransitionDrawable over duration milliseconds, then sets that drawable on the adapter. Returning
 * true tells Glide the transition placed the resource itself.
 */
package app.core;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public final class CrossFadeTransition implements Transition<Object> {
  public final int duration;
  public final boolean crossFade;

  public CrossFadeTransition(int duration, boolean crossFade) {
    this.duration = duration;
    this.crossFade = crossFade;
  }

  @Override
  public final boolean transition(Object current,
                                  Transition.ViewAdapter adapter) {
    final Drawable drawable = (Drawable) current;
    final Drawable previous = adapter.getCurrentDrawable();
    // With nothing shown yet, a transparent layer stands in so the new image fades in from empty.
    final Drawable previousDrawable = previous == null
        ? new ColorDrawable(Color.TRANSPARENT)
        : previous;

    final TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
        previousDrawable,
        drawable
    });
    // When enabled, the first layer fades out as the second fades in; otherwise the second is
    // drawn over the unchanged first.
    transition.setCrossFadeEnabled(crossFade);
    transition.startTransition(duration);
    adapter.setDrawable(transition);
    return true;
  }
}

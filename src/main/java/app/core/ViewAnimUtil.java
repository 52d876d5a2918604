/*
 * View helpers built on QMUIViewHelper fades. setImageWithFade swaps an ImageView's drawable
 * either at once or inside a 200 ms fade-out and fade-in, and toggleVisibility fades a view in or
 * out over 300 ms.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.qmuiteam.qmui.util.QMUIViewHelper;

public final class ViewAnimUtil {
    public static void setImageWithFade(final ImageView view, final Drawable drawable, boolean animate) {
        if (animate) {
            QMUIViewHelper.fadeOut(view, 200, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The drawable changes only after the fade-out ends, so the old image stays on
                    // screen while it fades.
                    view.setImageDrawable(drawable);
                    QMUIViewHelper.fadeIn(view, 200, null, true);
                }
            }, true);
        } else {
            view.setImageDrawable(drawable);
        }
    }

    public static boolean toggleVisibility(View target, boolean fade) {
        // A visible view with fade false fades out, and a hidden view with fade true fades in;
        // both return true. Any other pairing returns false and leaves the view untouched.
        if (!((target.getVisibility() == 0) && !fade)) {
            if (((target.getVisibility() == 0) || !fade)) {
                return false;
            }
            // The tag records the target visibility, 0 for VISIBLE and 8 for GONE, when the fade
            // starts.
            target.setTag(Integer.valueOf(0));
            QMUIViewHelper.fadeIn(target, 300, null, true);
        } else {
            target.setTag(Integer.valueOf(8));
            QMUIViewHelper.fadeOut(target, 300, null, true);
        }
        return true;
    }
}

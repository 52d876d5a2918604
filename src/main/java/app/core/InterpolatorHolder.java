/*
 * Holds animation interpolators that the static initializer creates once and shares.
 */
package app.core;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class InterpolatorHolder {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public static final FastOutLinearInInterpolator fastOutLinearInInterpolator;
    public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator;
    public static final DecelerateInterpolator decelerateInterpolator;
    public static final Interpolator interpolator;

    static {
        // The fast-out-slow-in, accelerate and accelerate-decelerate instances are built and then
        // discarded; no field keeps them.
        new FastOutSlowInInterpolator();
        fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
        linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        // Quintic ease-out curve.
        interpolator = new Interpolator() {
            @Override
            public final float getInterpolation(float input) {
                float f = input - 1.0f;
                // With f = input - 1 the curve is f^5 + 1: input 0 gives 0, 0.5 gives 1 - 0.03125
                // = 0.96875, and 1 gives 1, so most of the motion happens early.
                return ((((f * f) * f) * f) * f) + 1.0f;
            }
        };
    }
}

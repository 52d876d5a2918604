/*
 * Keeps a view shifted by target top and left offsets measured from its saved layout position.
 * saveOffsets records where layout placed the view. Setting a target then moves the view only by
 * the difference between the new target and the offset it already has.
 */
package app.core;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewOffsetHelper {
    public final View view;

    public int targetTop;
    public int targetLeft;

    public int lastLeft;
    public int lastTop;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // For example, with lastTop at 100, the view now at 110 and targetTop at 30, the view
        // moves by 30 - (110 - 100) = 20 and ends up at 130.
        ViewCompat.offsetTopAndBottom(view, targetTop - (view.getTop() - lastTop));
        ViewCompat.offsetLeftAndRight(view, targetLeft - (view.getLeft() - lastLeft));
    }

    /**
     * This should be called after each layout, since layout puts the view back at its laid-out
     * position. Passing true re-applies the current targets at once.
     */
    public final void saveOffsets(boolean withOffsets) {
        lastTop = view.getTop();
        lastLeft = view.getLeft();
        if (withOffsets) {
            applyOffsets();
        }
    }

    /**
     * Returns true only when the value changed; an unchanged target moves nothing.
     */
    public final boolean setTargetLeft(int targetLeft) {
        if (this.targetLeft != targetLeft) {
            this.targetLeft = targetLeft;
            applyOffsets();
            return true;
        } else {
            return false;
        }
    }

    public final boolean setTargetTop(int targetTop) {
        if (this.targetTop != targetTop) {
            this.targetTop = targetTop;
            applyOffsets();
            return true;
        } else {
            return false;
        }
    }
}

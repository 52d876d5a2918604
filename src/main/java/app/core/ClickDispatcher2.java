/*
 * Forwards a view click to one of two static methods on wm, chosen by the mode fixed at
 * construction.
 */
package app.core;

import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final int mode;
    public final com.beizi.fusion.wm target;

    public ClickDispatcher2(com.beizi.fusion.wm target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 selects e; every other value, negatives included, falls through to b.
        switch (mode) {
            case 0:
                com.beizi.fusion.wm.e(target, view);
                return;
            default:
                com.beizi.fusion.wm.b(target, view);
                return;
        }
    }
}

/*
 * Spreads window insets from a container ViewGroup to its children and turns a tall bottom inset
 * into keyboard space. The constructor installs a listener: a platform WindowInsetsListener built
 * from this handler on API 28+, and below that a compat listener that lets the weakly held
 * WindowInsetLayout apply and consume the insets. dispatchWindowInsets pads the container, or
 * calls onHandleKeyboard, when the bottom inset reaches keyboardThreshold, then gives each
 * eligible child insets trimmed to the edges its layout touches. dispatchKeyboardInsets does the
 * same with a Rect and applies plain padding.
 */
package app.core;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import com.qmuiteam.qmui.util.QMUINotchHelper;

import com.qmuiteam.qmui.widget.IWindowInsetKeyboardConsumer;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.qmuiteam.qmui.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

// A copy of older QMUI's QMUIWindowInsetHelper on qmui 2.0.1: DisplayHelper.dpToPx is QMUIDisplayHelper.dp2px,
// the keyboard consumer's applyKeyboardInset is onHandleKeyboard(inset), and isDisplayCutoutSupported (gone
// from QMUINotchHelper) is the API 28 check it made.
public final class WindowInsetsHandler {
    /**
     * Tag value stored under qmui_window_inset_keyboard_area_consumer on a group that took the
     * keyboard inset; groups that didn't have the tag cleared to null.
     */
    public static final Object KEYBOARD_MARKER = new Object();
    /**
     * Extra ViewGroup classes that shouldSkip treats like the built-in special containers; the
     * list is static and mutable, so it affects every handler.
     */
    public static ArrayList<Class<? extends ViewGroup>> ignoredClasses = new ArrayList();
    /**
     * Nesting counter for the API 28+ path: only the outermost call, at depth 1, walks the tree
     * with notifyInsetsChanged.
     */
    public int dispatchDepth = 0;
    /**
     * Smallest bottom inset, 100 dp in pixels, treated as a keyboard; e.g. at density 2.0 it is
     * 200 px, so a 96 px navigation bar doesn't count.
     */
    public final int keyboardThreshold;
    /**
     * Once the layout is gone, the pre-28 listener returns insets unchanged.
     */
    public final WeakReference<WindowInsetLayout> listenerRef;

    public WindowInsetsHandler(ViewGroup viewGroup, WindowInsetLayout insetLayout) {
        this.listenerRef = new WeakReference(insetLayout);
        this.keyboardThreshold = QMUIDisplayHelper.dp2px(viewGroup.getContext(), 100);
        if ((Build.VERSION.SDK_INT >= 28)) {
            viewGroup.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(viewGroup, new OnApplyWindowInsetsListener() {
                @Override
                public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // Consumes only when the layout exists, reports it applied the insets, and the
                    // insets weren't already consumed. System window insets are consumed first,
                    // and stable insets only if something is left.
                    if ((WindowInsetsHandler.this.listenerRef.get() != null && ((WindowInsetLayout) WindowInsetsHandler.this.listenerRef.get()).applySystemWindowInsets21(insets)) && !insets.isConsumed()) {
                        WindowInsetsCompat newInsets = insets.consumeSystemWindowInsets();
                        if (newInsets.isConsumed()) {
                            return newInsets;
                        }
                        return newInsets.consumeStableInsets();
                    }
                    return insets;
                }
            });
        }
    }

    /**
     * Marks the special containers: WindowInsetLayout, CoordinatorLayout, DrawerLayout and any
     * class in ignoredClasses. Dispatch visits them even when they don't fit system windows, and
     * dispatchKeyboardInsets hands the rect on to them instead of padding them.
     */
    public static boolean shouldSkip(View view) {
        if (view instanceof WindowInsetLayout || view instanceof CoordinatorLayout || view instanceof DrawerLayout) {
            return true;
        }
        for (Class cls : ignoredClasses) {
            if (cls.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zeroes the sides of rect that the child's layout params keep it away from, so a child pinned
     * to one edge only gets that edge's inset.
     */
    public final void clearRectForLayout(View view, Rect rect) {
        int i = -1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams;
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) lp;
            // In a ConstraintLayout, a wrap-content (-2) side constrained to the parent (id 0)
            // loses the opposite inset; e.g. a wrap-width child with leftToLeft parent gets right
            // = 0.
            if (clp.width == -2) {
                if (clp.leftToLeft == 0) {
                    rect.right = 0;
                } else if (clp.rightToRight == 0) {
                    rect.left = 0;
                }
            }
            if (clp.height != -2) {
                return;
            }
            if (clp.topToTop == 0) {
                rect.bottom = 0;
            } else if (clp.bottomToBottom == 0) {
                rect.top = 0;
            }
        } else {
            if (lp instanceof FrameLayout.LayoutParams) {
                frameLayoutParams = (FrameLayout.LayoutParams) lp;
                i = frameLayoutParams.gravity;
            }
            // A FrameLayout with unspecified gravity (-1), and every other layout, is treated as
            // TOP|LEFT (51). e.g. a non-match-parent child with gravity BOTTOM (80) keeps left,
            // right and bottom but gets top = 0.
            int gravity = i == -1 ? 51 : i;
            if (lp.width != -1) {
                switch (gravity & 7) {
                    case 3:
                        rect.right = 0;
                        break;
                    case 5:
                        rect.left = 0;
                        break;
                }
            }
            if (lp.height != -1) {
                switch (gravity & 112) {
                    case 48:
                        rect.bottom = 0;
                        return;
                    case 80:
                        rect.top = 0;
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public final boolean isAllowedGroup(ViewGroup viewGroup) {
        return viewGroup.getClass().getAnnotation(IgnoreKeyboardInset.class) == null;
    }

    /**
     * Depth-first walk. An InsetAwareView whose notifyInsetMaybeChanged returns true stops the
     * descent into its own children; anything else recurses into its ViewGroup children.
     */
    public final void notifyInsetsChanged(View child) {
        if (!(child instanceof InsetAwareView) || !((InsetAwareView) child).notifyInsetMaybeChanged()) {
            if (child instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) child;
                int count = vg.getChildCount();
                for (int i = 0; i < count; i++) {
                    notifyInsetsChanged(vg.getChildAt(i));
                }
            }
        }
    }

    @TargetApi(19)
    public static boolean needsManualInsets(View child) {
        return !child.getFitsSystemWindows() && !shouldSkip(child);
    }

    @TargetApi(21)
    public final boolean dispatchWindowInsets(ViewGroup container, Object insets) {
        // The insets argument is a platform WindowInsets on API 28+ and a WindowInsetsCompat
        // below; the casts require the matching type.
        if ((Build.VERSION.SDK_INT >= 28)) {
            WindowInsets windowInsets = (WindowInsets) insets;
            // Raised before any child dispatch, so nested calls from children see a depth above 1;
            // lowered again before returning.
            this.dispatchDepth++;
            if ((Build.VERSION.SDK_INT >= 28)) {
                if (this.dispatchDepth == 1) {
                    notifyInsetsChanged(container);
                }
                // Cutout insets are consumed here, and every child's insets are derived from this
                // consumed copy.
                windowInsets = windowInsets.consumeDisplayCutout();
            }
            boolean keyboardConsumed = false;
            // Below the threshold, or in a group that opts out, any earlier keyboard padding is
            // reset to zero.
            if (windowInsets.getSystemWindowInsetBottom() < this.keyboardThreshold || !isAllowedGroup(container)) {
                if (container instanceof IWindowInsetKeyboardConsumer) {
                    ((IWindowInsetKeyboardConsumer) container).onHandleKeyboard(0);
                } else {
                    QMUIViewHelper.setPaddingBottom(container, 0);
                }
                container.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            } else {
                if (container instanceof IWindowInsetKeyboardConsumer) {
                    ((IWindowInsetKeyboardConsumer) container).onHandleKeyboard(windowInsets.getSystemWindowInsetBottom());
                } else {
                    QMUIViewHelper.setPaddingBottom(container, windowInsets.getSystemWindowInsetBottom());
                }
                container.setTag(R.id.qmui_window_inset_keyboard_area_consumer, KEYBOARD_MARKER);
                keyboardConsumed = true;
            }
            boolean consumed = false;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (!needsManualInsets(child)) {
                    // Once the container took the keyboard inset, children get 0 at the bottom so
                    // the same space isn't applied twice.
                    Rect rectanlge = new Rect(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetRight(), keyboardConsumed ? 0 : windowInsets.getSystemWindowInsetBottom());
                    clearRectForLayout(child, rectanlge);
                    WindowInsets newInsets = child.dispatchApplyWindowInsets(windowInsets.replaceSystemWindowInsets(rectanlge));
                    // Once any child consumes its insets, consumed stays true for the rest of the
                    // loop.
                    if (newInsets.isConsumed() || consumed) {
                        consumed = true;
                    } else {
                        consumed = false;
                    }
                }
            }
            this.dispatchDepth--;
            return consumed;
        }
        // Below API 28: the same keyboard handling, without depth tracking or cutout consumption.
        WindowInsetsCompat windowInsets = (WindowInsetsCompat) insets;
        boolean keyboardConsumed = false;
        if (windowInsets.getSystemWindowInsetBottom() < this.keyboardThreshold || !isAllowedGroup(container)) {
            if (container instanceof IWindowInsetKeyboardConsumer) {
                ((IWindowInsetKeyboardConsumer) container).onHandleKeyboard(0);
            } else {
                QMUIViewHelper.setPaddingBottom(container, 0);
            }
            container.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
        } else {
            if (container instanceof IWindowInsetKeyboardConsumer) {
                ((IWindowInsetKeyboardConsumer) container).onHandleKeyboard(windowInsets.getSystemWindowInsetBottom());
            } else {
                QMUIViewHelper.setPaddingBottom(container, windowInsets.getSystemWindowInsetBottom());
            }
            container.setTag(R.id.qmui_window_inset_keyboard_area_consumer, KEYBOARD_MARKER);
            keyboardConsumed = true;
        }
        boolean consumed = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!needsManualInsets(child)) {
                int left = windowInsets.getSystemWindowInsetLeft();
                int right = windowInsets.getSystemWindowInsetRight();
                // In landscape (orientation 2) on a notched device, the side insets are raised to
                // the notch safe insets; e.g. a system inset of 0 and a safe inset of 80 px give
                // 80.
                if (QMUINotchHelper.hasNotch(container) && container.getResources().getConfiguration().orientation == 2) {
                    left = Math.max(left, QMUINotchHelper.getSafeInsetLeft(container));
                    right = Math.max(right, QMUINotchHelper.getSafeInsetRight(container));
                }
                Rect rectangle = new Rect(left, windowInsets.getSystemWindowInsetTop(), right, keyboardConsumed ? 0 : windowInsets.getSystemWindowInsetBottom());
                clearRectForLayout(child, rectangle);
                WindowInsetsCompat newInsets = ViewCompat.dispatchApplyWindowInsets(child, windowInsets.replaceSystemWindowInsets(rectangle));
                // A null result from the child counts as not consumed.
                if ((newInsets != null && newInsets.isConsumed()) || consumed) {
                    consumed = true;
                } else {
                    consumed = false;
                }
            }
        }
        return consumed;
    }

    @TargetApi(19)
    public final boolean dispatchKeyboardInsets(ViewGroup viewGroup, Rect rect) {
        // Above the threshold the group takes rect.bottom, and rect.bottom is then zeroed in
        // place, so the caller's Rect changes and children get no bottom inset.
        if (rect.bottom < this.keyboardThreshold || !isAllowedGroup(viewGroup)) {
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, null);
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                ((IWindowInsetKeyboardConsumer) viewGroup).onHandleKeyboard(0);
            } else {
                QMUIViewHelper.setPaddingBottom(viewGroup, 0);
            }
        } else {
            if (viewGroup instanceof IWindowInsetKeyboardConsumer) {
                ((IWindowInsetKeyboardConsumer) viewGroup).onHandleKeyboard(rect.bottom);
            } else {
                QMUIViewHelper.setPaddingBottom(viewGroup, rect.bottom);
            }
            viewGroup.setTag(R.id.qmui_window_inset_keyboard_area_consumer, KEYBOARD_MARKER);
            rect.bottom = 0;
        }
        boolean consumed = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (!needsManualInsets(child)) {
                // Each child gets its own copy, so trimming by clearRectForLayout doesn't leak to
                // its siblings.
                Rect childRect = new Rect(rect);
                clearRectForLayout(child, childRect);
                // A WindowInsetLayout applies the rect itself, other special containers recurse
                // through this method, and plain children get it as padding.
                if (shouldSkip(child)) {
                    if (child instanceof WindowInsetLayout) {
                        if (((WindowInsetLayout) child).applySystemWindowInsets19(childRect)) {
                            consumed = true;
                        }
                    } else {
                        if (dispatchKeyboardInsets((ViewGroup) child, childRect)) {
                            consumed = true;
                        }
                    }
                } else {
                    // Replaces the child's padding on all four sides.
                    child.setPadding(childRect.left, childRect.top, childRect.right, childRect.bottom);
                }
            }
        }
        return consumed;
    }
}

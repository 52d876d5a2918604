/*
 * Turns touch events on a TextView into press, release and click calls on touchable spans,
 * replacing the default link handling. A down event asks the shared helper for the span under the
 * finger, marks it pressed, selects its text and stores it in the static weak reference. Move
 * events keep or drop that press, and up clicks whatever is still pressed. Both static fields are
 * shared by every TextView using this movement method, so only one press is tracked at a time.
 */
package app.core;

import com.qmuiteam.qmui.link.ITouchableSpan;

import com.qmuiteam.qmui.link.QMUILinkTouchDecorHelper;

import com.qmuiteam.qmui.widget.textview.ISpanTouchFix;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ClickableSpanMovement extends LinkMovementMethod {
    public static ClickableSpanMovement instance;
    public static QMUILinkTouchDecorHelper spanState = new QMUILinkTouchDecorHelper();
    // qmui 2.0.1 keeps the helper's pressed span (mPressedSpanRf) private, so the one shared press is held here.
    public static WeakReference<ITouchableSpan> pressedSpanRef;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        boolean isTouchHit = false;
        QMUILinkTouchDecorHelper tracker = spanState;
        Objects.requireNonNull(tracker);
        boolean spanHit = false;
        // Action 0 is ACTION_DOWN. A span hit returns true so the view keeps receiving the
        // gesture; a miss lets Touch.onTouchEvent handle scrolling instead.
        if (motionEvent.getAction() == 0) {
            ITouchableSpan pressedSpan = tracker.getPressedSpan(textView, spannable, motionEvent);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan));
                // A weak reference, so if the span is collected before the finger lifts, the up
                // event finds null and no click is sent.
                pressedSpanRef = new WeakReference(pressedSpan);
            }
            // Views implementing ISpanTouchFix are told whether this touch landed on a span.
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(pressedSpan != null);
            }
            if (pressedSpan != null) {
                isTouchHit = true;
            }
            return isTouchHit || Touch.onTouchEvent(textView, spannable, motionEvent);
        } else if (motionEvent.getAction() != 2) {
            if (motionEvent.getAction() == 1) {
                ITouchableSpan span = pressedSpanRef != null ? (ITouchableSpan) ((WeakReference) pressedSpanRef).get() : null;
                if (span != null) {
                    span.setPressed(false);
                    if (motionEvent.getAction() == 1) {
                        span.onClick(textView);
                    }
                    spanHit = true;
                }
                pressedSpanRef = null;
                Selection.removeSelection(spannable);
            } else {
                ITouchableSpan span = pressedSpanRef != null ? (ITouchableSpan) ((WeakReference) pressedSpanRef).get() : null;
                if (span != null) {
                    span.setPressed(false);
                }
                pressedSpanRef = null;
                Selection.removeSelection(spannable);
            }
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(spanHit);
            }
            if (spanHit || android.text.method.Touch.onTouchEvent(textView, spannable, motionEvent)) {
                return true;
            }
            return false;
        } else {
            // Example: the finger slides from span A onto plain text, so currentSpan is null and
            // lastSpan is A. A is released, the selection is cleared, and a later up does not
            // click.
            ITouchableSpan currentSpan = tracker.getPressedSpan(textView, spannable, motionEvent);
            ITouchableSpan lastSpan = pressedSpanRef != null ? (ITouchableSpan) ((WeakReference) pressedSpanRef).get() : null;
            // Moving off the pressed span releases it
            if (lastSpan != null && lastSpan != currentSpan) {
                lastSpan.setPressed(false);
                pressedSpanRef = null;
                Selection.removeSelection(spannable);
            } else {
                // Staying on the same span keeps the hit, so the gesture stays with this method.
                spanHit = lastSpan != null;
            }
            if (textView instanceof ISpanTouchFix) {
                ((ISpanTouchFix) textView).setTouchSpanHit(spanHit);
            }
            if (spanHit) {
                isTouchHit = true;
            }
            return isTouchHit || Touch.onTouchEvent(textView, spannable, motionEvent);
        }
    }
}

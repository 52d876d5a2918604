/*
 * Intercepts accessibility events on an activity's views to report clicks, by wrapping each view's
 * existing accessibility delegate. ActivityAccessibility keeps a weak map from each view to its
 * wrapper. Each wrapper reports TYPE_VIEW_CLICKED events on its own view to the callback while the
 * activity is still reachable. It then forwards events to the delegate it replaced, at a throttled
 * rate. When the global config is disabled or any error occurs, restoreDelegates puts every
 * original delegate back and empties the map.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

public abstract class AccessibilityController {
    public AccessibilityTracker tracker;

    public abstract void restoreDelegates();

    @TargetApi(14)
    public static final class ActivityAccessibility extends AccessibilityController {
        public WeakReference<Activity> activityRef;
        public ViewEventCallback helper;
        /**
         * Weak keys let detached views be collected without an explicit unregister, and each value
         * keeps the delegate that must be restored.
         */
        public final WeakHashMap<View, ViewAccessibilityDelegate> map;

        public ActivityAccessibility(WeakReference<Activity> weakReference, ViewEventCallback callback) {
            this.activityRef = weakReference;
            this.helper = callback;
            this.map = new WeakHashMap<>();
        }

        @Override
        public final void restoreDelegates() {
            if (this.map != null) {
                for (Map.Entry<View, ViewAccessibilityDelegate> it : this.map.entrySet()) {
                    it.getKey().setAccessibilityDelegate(it.getValue().originalDelegate);
                }
                this.map.clear();
            }
        }

        public final class ViewAccessibilityDelegate extends View.AccessibilityDelegate {

            public long lastDispatchTime;
            public View.AccessibilityDelegate originalDelegate;
            public View targetView;
            public long eventTime;
            public volatile boolean enabled;

            /**
             * This constructor overwrites the enclosing controller's activityRef, so all wrappers
             * of one controller share whichever activity reference was passed last.
             */
            public ViewAccessibilityDelegate(WeakReference<Activity> weakReference, View view, View.AccessibilityDelegate accessibilityDelegate, boolean enabled) {
                this.originalDelegate = accessibilityDelegate;
                ActivityAccessibility.this.activityRef = weakReference;
                this.targetView = view;
                this.enabled = enabled;
            }

            @Override
            public final void sendAccessibilityEvent(View view, int i) {
                try {
                    if (AppConfig.getInstance().disabled) {
                        ActivityAccessibility.this.restoreDelegates();
                        return;
                    }
                    this.eventTime = System.currentTimeMillis();
                    // 1 is AccessibilityEvent.TYPE_VIEW_CLICKED
                    if (view == this.targetView && i == 1) {
                        // The activity is read through the weak reference; if it has been
                        // collected, the click is dropped but the forwarding below still runs.
                        if (ActivityAccessibility.this.activityRef != null) {
                            Activity activity = (Activity) ActivityAccessibility.this.activityRef.get();
                            if (activity != null) {
                                ((ViewEventDispatcher) ActivityAccessibility.this.helper).onViewClicked(view, this.enabled, activity);
                            }
                        }
                    }
                    // forward to the original delegate at most once every 100 ms
                    if (this.eventTime - this.lastDispatchTime >= 100) {
                        // lastDispatchTime starts at 0, so the first event always forwards; with
                        // events at 1000, 1050 and 1100 ms only the first and third pass, since
                        // 1050 minus 1000 is 50.
                        this.lastDispatchTime = System.currentTimeMillis();
                        // A null original, another wrapper, or this same object falls back to the
                        // base View.AccessibilityDelegate behaviour, so stacked wrappers never
                        // call each other in a loop.
                        if (this.originalDelegate == null || (this.originalDelegate instanceof ViewAccessibilityDelegate) || this.originalDelegate == this) {
                            super.sendAccessibilityEvent(view, i);
                        } else {
                            this.originalDelegate.sendAccessibilityEvent(view, i);
                        }
                    }
                } catch (Throwable unused) {
                    // Any failure, including one thrown by the click callback, uninstalls every
                    // wrapper so a broken hook stops intercepting events.
                    ActivityAccessibility.this.restoreDelegates();
                    Objects.requireNonNull(AppConfig.getInstance());
                }
            }
        }
    }

    public interface ViewEventCallback {
    }
}

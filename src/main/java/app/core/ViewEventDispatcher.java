package app.core;

import android.app.Activity;
import android.view.View;

/** Receives the view clicks an accessibility delegate sees in an activity. */
public interface ViewEventDispatcher extends AccessibilityController.ViewEventCallback {
    void onViewClicked(View view, boolean enabled, Activity activity);
}

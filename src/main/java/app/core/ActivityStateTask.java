/*
 * Records a resumed activity in a shared ActivityMonitor and flags a quick return to an earlier
 * page. The task marks the monitor started. If the weakly held activity still exists, it stores
 * the activity's application context, a new weak reference to it and the given start time. It then
 * compares the activity's name with the names the monitor holds. A different name clears
 * returnedQuickly, and this task never changes the stored names itself.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ActivityStateTask implements Runnable {
    public final ActivityMonitor state;
    public final WeakReference activityRef;
    public final long startTime;

    public ActivityStateTask(ActivityMonitor state, WeakReference activityRef, long startTime) {
        this.state = state;
        this.activityRef = activityRef;
        this.startTime = startTime;
    }

    public void run() {
        // This is set before the null check, so the monitor is marked started even when the
        // activity has already been collected.
        this.state.started = true;
        Activity activity = (Activity)this.activityRef.get();
        if (activity == null) {
            return;
        }
        ActivityMonitor state = this.state;
        state.appContext = activity.getApplicationContext();
        state.activityRef = new WeakReference<>(activity);
        state.resumeTime = this.startTime;
        String name = ActivityInfoUtil.getName(activity);
        String currentName = state.currentName;
        // An empty name, or the same name as the current one, leaves returnedQuickly as it was.
        if (!TextUtils.isEmpty(name) && !name.equals(currentName)) {
            state.returnedQuickly = false;
            String previousName = state.previousName;
            String recordedName = state.currentName;
            boolean quick = false;
            // back to the previous page within five seconds
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(previousName) && !TextUtils.isEmpty(recordedName)
                    && !name.equals(previousName) && previousName.equals(recordedName)) {
                // For example, a previousTime of 1000 and a resumeTime of 4000 give 3000, inside
                // the window. A gap of 6000, or one of zero or less, leaves the flag false.
                long elapsed = state.resumeTime - state.previousTime;
                if (elapsed > 0L && elapsed < 5000L) {
                    quick = true;
                }
            }
            if (quick) {
                state.returnedQuickly = true;
            }
        }
    }
}

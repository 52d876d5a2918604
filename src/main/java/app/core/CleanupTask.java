/*
 * Runs one check whose branch depends on the global config's shutdown flag. With shutdown set, it
 * clears the lifecycle manager's callbacks and unregisters the manager's tracker from the
 * Application. Otherwise it runs the initializer's interval task once more than its interval has
 * passed since lastTime. Any Exception is printed and swallowed, so none reaches the executor.
 */
package app.core;

import android.app.Application;
import android.content.Context;

public final class CleanupTask implements Runnable {
    public final ServiceInitializer initializer;

    public final Context context;

    public CleanupTask(ServiceInitializer serviceInitializer, Context context) {
        this.initializer = serviceInitializer;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            if (AppConfig.getInstance().shutdown) {
                // unregisters the dispatcher (tracker); the callback set is not a lifecycle callback
                ActivityLifecycleManager manager = ActivityLifecycleManager.INSTANCE;
                manager.clearCallbacks();
                Context context = this.context;
                // This inner catch lets a failed unregister be printed without hiding that the
                // callbacks were already cleared.
                try {
                    ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(manager.tracker);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                IntervalTask task = this.initializer.intervalTask;
                Context context = this.context;
                long currentTimeMillis = System.currentTimeMillis();
                long lastTime = task.lastTime;
                // A lastTime of 0 or less skips execution. For example, lastTime 1000, now 5000
                // and interval 3000 give 4000 > 3000, so the task runs with -1L, false, false and
                // 0.
                if (lastTime > 0L && currentTimeMillis - lastTime > task.getInterval()) {
                    task.execute(context, -1L, false, false, 0);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

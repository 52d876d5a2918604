/*
 * The first scheduleCheck call posts a main-thread task that throws SecurityException with the
 * reason after a random delay; later calls do nothing.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class PiracyChecker {
    // 用于检测非正版应用
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static volatile boolean triggered = false;
    public static Runnable pendingCheck = null;

    public static void scheduleCheck(String reason) {
        if (triggered) return;

        synchronized (PiracyChecker.class) {
            // Re-checked under the class lock so two threads racing past the volatile read still
            // schedule only one task.
            if (triggered) return;
            triggered = true;

            // 30到60秒之间的随机延迟
            long delay = (long) (30000 + Math.random() * 30000);

            pendingCheck = new Runnable() {
                @Override
                public void run() {
                    throw new SecurityException("Piracy detection triggered: " + reason);
                }
            };

            handler.postDelayed(pendingCheck, delay);
        }
    }
}

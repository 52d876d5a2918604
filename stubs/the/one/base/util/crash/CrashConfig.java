// Stand-in for the.one.base (not served by any registry): crash handling settings. apply()
// installs an uncaught-exception handler that runs CrashUtil's callback and starts the error
// activity with the crash ("className", "message", "detail") in a new task.
package the.one.base.util.crash;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import the.one.base.BaseApplication;

public class CrashConfig {

    /** 1: start the error activity even when the app is in the background. */
    public int backgroundMode = 1;
    public boolean enabled = true;
    /**
     * This stub stores trackActivities, backgroundMode and restartActivityClass, but its handler
     * reads none of them. The error activity opens whenever the app instance and
     * errorActivityClass exist and the crash is not too soon after the last one, and its intent
     * carries no activity log and no restart target. The crash handler these settings come from
     * uses the background mode to stay silent or crash plainly, adds an activity log when tracking
     * is on, and passes the restart activity to the error screen.
     */
    public boolean trackActivities = false;
    public int minTimeBetweenCrashesMs = 3000;
    public Class<? extends Activity> restartActivityClass;
    public Class<? extends Activity> errorActivityClass;
    public static CrashConfig current;
    public static long lastCrashTime;

    public static class Builder {

        public final CrashConfig config = new CrashConfig();

        public static Builder create() {
            return new Builder();
        }

        public Builder backgroundMode(int mode) {
            config.backgroundMode = mode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder trackActivities(boolean track) {
            config.trackActivities = track;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int ms) {
            config.minTimeBetweenCrashesMs = ms;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> activityClass) {
            config.restartActivityClass = activityClass;
            return this;
        }

        public Builder errorActivity(Class<? extends Activity> activityClass) {
            config.errorActivityClass = activityClass;
            return this;
        }

        public CrashConfig get() {
            return config;
        }

        public void apply() {
            current = config;
            if (!config.enabled) {
                return;
            }
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                CrashUtil.onCrash(throwable);
                long now = System.currentTimeMillis();
                boolean tooSoon = now - lastCrashTime < config.minTimeBetweenCrashesMs;
                lastCrashTime = now;
                BaseApplication app = BaseApplication.getInstance();
                if (app == null || config.errorActivityClass == null || tooSoon) {
                    if (previous != null) {
                        previous.uncaughtException(thread, throwable);
                    }
                    return;
                }
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(app, config.errorActivityClass);
                intent.putExtra("className", throwable.getClass().getName());
                intent.putExtra("message", String.valueOf(throwable.getMessage()));
                intent.putExtra("detail", trace.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    app.startActivity(intent);
                } catch (RuntimeException e) {
                    Log.e("CrashConfig", "cannot start the error activity", e);
                }
                if ("robolectric".equals(android.os.Build.FINGERPRINT)) {
                    // Under the Robolectric JVM the test process must stay alive.
                    return;
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            });
        }
    }
}

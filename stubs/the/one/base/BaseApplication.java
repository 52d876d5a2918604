// Stand-in for the.one.base (not served by any registry): the application base class. It keeps
// the instance for static access and sets up crash handling in onCreate.
package the.one.base;

import android.app.Application;

public abstract class BaseApplication extends Application {

    public static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /** Activity the app starts with (used when it is restarted). */
    public abstract Class getStartActivity();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initCrashConfig();
    }

    /** Sets up crash handling; subclasses configure CrashConfig here. */
    public void initCrashConfig() {
    }
}

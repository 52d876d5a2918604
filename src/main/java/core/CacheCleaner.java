/*
 * Only the destroyed callback does any work. The other six callbacks have empty bodies, so
 * creating, starting, resuming, pausing, stopping and saving state leave the stack untouched. The
 * class takes effect only once it is registered as the application's lifecycle callbacks.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qc.common.MyBaseApplication;

/**
 * Keeps MyBaseApplication.activityStack clean: a destroyed activity is dropped from it, so the
 * stack holds no dead activities.
 */
public final class CacheCleaner implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // This runs once for each destroyed activity, whether or not it was ever pushed onto the
        // stack.
        MyBaseApplication.activityStack.remove(activity);
    }
}

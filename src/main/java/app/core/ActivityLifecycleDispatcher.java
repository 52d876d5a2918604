/*
 * Relays every Application activity lifecycle event to each LifecycleCallback held by the
 * ActivityLifecycleManager, in list order. Each relay holds the callback list's monitor for the
 * whole loop. Code that changes the list under that same lock waits until dispatch finishes, and a
 * slow callback delays the rest. Only pause and resume pass the Activity on; the other events drop
 * both the Activity and any Bundle.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    public final ActivityLifecycleManager manager;

    @Override
    public final void onActivityCreated(Activity outer, Bundle bundle) {
        // The manager and its callbacks list must be non-null, or each event throws before any
        // callback runs.
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback callback : this.manager.callbacks) {
                callback.onActivityCreated();
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity outer) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback it : this.manager.callbacks) {
                it.onActivityDestroyed();
            }
        }
    }

    @Override
    public final void onActivityPaused(Activity outer) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback callback : this.manager.callbacks) {
                callback.onActivityPaused(outer);
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity outer) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback callback : this.manager.callbacks) {
                callback.onActivityResumed(outer);
            }
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity outer, Bundle bundle) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback it : this.manager.callbacks) {
                it.onActivitySaveInstanceState();
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity outer) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback callback : this.manager.callbacks) {
                callback.onActivityStarted();
            }
        }
    }

    @Override
    public final void onActivityStopped(Activity outer) {
        synchronized (this.manager.callbacks) {
            for (ActivityLifecycleManager.LifecycleCallback it : this.manager.callbacks) {
                it.onActivityStopped();
            }
        }
    }

    /**
     * The manager is kept by reference and its list is read on every event, so callbacks added to
     * it later receive events too.
     */
    public ActivityLifecycleDispatcher(ActivityLifecycleManager manager) {
        this.manager = manager;
    }
}

/*
 * Process-wide singleton that keeps lifecycle callbacks in an insertion-ordered set, next to a
 * public enabled flag and a dispatcher reference. Adding and clearing lock on the set itself, so
 * code that iterates it must hold the same lock to avoid a ConcurrentModificationException.
 */
package app.core;

import android.app.Activity;

import java.util.LinkedHashSet;

/**
 * Activity 生命周期管理器
 * 用于在多个 Activity 之间共享生命周期监听
 */
public final class ActivityLifecycleManager {
    
    public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    
    public boolean enabled;
    
    /**
     * Adding the same callback twice keeps one entry, in its first position.
     */
    public LinkedHashSet<LifecycleCallback> callbacks = new LinkedHashSet<>();
    
    public ActivityLifecycleDispatcher tracker;
    
    /**
     * 生命周期回调接口
     */
    public interface LifecycleCallback {
        void onActivityCreated();
        void onActivityStarted();
        void onActivitySaveInstanceState();
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
        void onActivityStopped();
        void onActivityDestroyed();
    }

    /**
     * 添加回调
     */
    public final void addCallback(LifecycleCallback callback) {
        synchronized (this.callbacks) {
            this.callbacks.add(callback);
        }
    }
    
    /**
     * 清除所有回调
     */
    public final void clearCallbacks() {
        synchronized (this.callbacks) {
            this.callbacks.clear();
        }
    }

}

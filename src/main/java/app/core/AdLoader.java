package app.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Entry point of the ad code. This build carries no ad network (the SDK stand-ins under stubs load
 * no ad), so there is no ad implementation to call: callReflective finds none and does nothing,
 * and showRewardOrElse always takes the else path (no reward is granted without a watched ad).
 */
public final class AdLoader {
    /** The class that would hold the ad entry points; absent from this build. */
    public static final String AD_IMPL_CLASS = "app.core.AdLoaderImpl";

    public static boolean initialized;

    private AdLoader() {
    }

    public static void init(Application application) {
        initialized = true;
    }

    /** Calls a static ad entry point by name if an ad implementation is present; else nothing. */
    public static void callReflective(String name, Class[] types, Object... args) {
        try {
            Method method = Class.forName(AD_IMPL_CLASS).getMethod(name, types);
            method.invoke(null, args);
        } catch (ClassNotFoundException e) {
            // No ad implementation in this build.
        } catch (Throwable e) {
            Log.w("AdLoader", name + " failed: " + e);
        }
    }

    /** No rewarded ad can be shown, so onReward never runs and orElse runs at once. */
    public static void showRewardOrElse(Activity activity, String tag, Runnable onReward, Runnable orElse) {
        if (orElse != null) {
            orElse.run();
        }
    }
}

package app.core;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls an ad entry point of AdLoader by name, so reader pages keep working when the ad code is
 * left out of a build: a missing class or method, or a failing call, is ignored.
 */
public final class ReflectUtil {
    public static final String AD_CLASS = "app.core.AdLoader";

    public static void invokeStatic(String methodName, Class[] parameterTypes, Object... args) {
        try {
            Method method = Class.forName(AD_CLASS).getMethod(methodName, parameterTypes);
            method.invoke(null, args);
        } catch (Throwable e) {
            Log.w("ReflectUtil", methodName + " failed: " + e);
        }
    }
}

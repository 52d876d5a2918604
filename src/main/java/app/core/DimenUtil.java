/*
 * Static helpers that forward to QMUIDisplayHelper for dp and sp to pixel conversion, screen width
 * and fullscreen, with some methods repeated under other names. Only the status bar height is
 * worked out here, once, when the class loads.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Size conversions and screen metrics, backed by QMUIDisplayHelper.
 */
public final class DimenUtil {
    /** Height of the status bar in pixels, read from the system resources. */
    public static final float statusBarHeight = readStatusBarHeight();

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DimenUtil() {
    }

    public static float readStatusBarHeight() {
        Resources res = Resources.getSystem();
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height is then 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0f;
    }

    /**
     * dp2px, dpToPx and toPixels all make the same call and give the same result.
     */
    public static int dp2px(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    public static int toPixels(Context context, int dp) {
        return QMUIDisplayHelper.dp2px(context, dp);
    }

    public static int spToPx(Context context, int sp) {
        return QMUIDisplayHelper.sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return QMUIDisplayHelper.getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return QMUIDisplayHelper.getScreenWidth(context);
    }

    public static void setFullScreen(Activity activity) {
        QMUIDisplayHelper.setFullScreen(activity);
    }
}

// Stand-in for the.one.base (not served by any registry): status bar helpers, delegating to
// qmui's com.qmuiteam.qmui.util.QMUIStatusBarHelper.
package the.one.base.util;

import android.app.Activity;

public class QMUIStatusBarHelper {

    public static void translucent(Activity activity) {
        com.qmuiteam.qmui.util.QMUIStatusBarHelper.translucent(activity);
    }

    public static boolean setStatusBarLightMode(Activity activity) {
        return com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    public static boolean setStatusBarDarkMode(Activity activity) {
        return com.qmuiteam.qmui.util.QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}

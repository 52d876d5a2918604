/*
 * Switches status bar icons between dark and light. setStatusBarDarkMode detects the ROM once,
 * caches the result in DeviceUtil, and dispatches to a MIUI path, a Flyme path or the standard
 * system-UI flags. The vendor paths first apply a fullscreen base layout, then set their own dark
 * flag by reflection, and fall back to the standard flags when reflection fails. A MIUI version
 * code of 7 or more uses only the standard flags, while Flyme 7 or later sets both.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {

    public static void setStatusBarDarkMode(Activity activity, boolean isNeedPadding, boolean darkMode) {
        // ROM type is detected once and cached: 1 = MIUI, 2 = Flyme, 3 = other
        // DeviceUtil's unused Integer cache (cachedFlymeVersion) is this ROM type cache.
        Integer cachedRomType = DeviceUtil.cachedFlymeVersion;
        // MIUI is tested before Flyme. A version code of "8" parses to 8, passes the >= 4 check
        // and caches 1.
        int romType;
        if (cachedRomType != null) {
            romType = cachedRomType;
        } else if (getMiuiVersion() >= 4) {
            romType = DeviceUtil.cachedFlymeVersion = 1;
        } else if (DeviceUtil.getFlymeVersion() >= 4) {
            romType = DeviceUtil.cachedFlymeVersion = 2;
        } else {
            romType = DeviceUtil.cachedFlymeVersion = 3;
        }
        // With no default case, a cached value outside 1..3 changes nothing.
        switch (romType) {
            case 1:
                setMIUIStatusBarDarkMode(activity, isNeedPadding, darkMode);
                break;
            case 2:
                setFlymeStatusBarDarkMode(activity, isNeedPadding, darkMode);
                break;
            case 3:
                setSystemUiFlags(activity, isNeedPadding, darkMode);
                break;
        }
    }

    /**
     * Empty or non-numeric codes give 0, which fails every version check, so the ROM is not taken
     * as MIUI.
     */
    private static int getMiuiVersion() {
        // The MIUI version read is DeviceUtil's getprop of ro.miui.ui.version.code (a number).
        String version = DeviceUtil.getMiuiVersionCode();
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            return Integer.parseInt(version);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 小米
     */
    private static void setMIUIStatusBarDarkMode(Activity activity, boolean isNeedPadding, boolean darkMode) {
        int miuiVersion = getMiuiVersion();
        if (miuiVersion >= 7) {
            setSystemUiFlags(activity, isNeedPadding, darkMode);
        } else {
            setBaseSystemUi(activity);
            Window window = activity.getWindow();
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The second argument is a mask, so only the dark-mode bit changes: passing the
                // flag sets it, and passing 0 clears it.
                extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception ignore) {
                setSystemUiFlags(activity, isNeedPadding, darkMode);
            }
        }
    }

    /**
     * 魅族
     */
    private static void setFlymeStatusBarDarkMode(Activity activity, boolean isNeedPadding, boolean darkMode) {
        if (activity != null) {
            setBaseSystemUi(activity);
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, hence the null receiver. With meizuFlags 0b0100 and
                // bit 0b0010, dark mode gives 0b0110 and light mode gives back 0b0100.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes hands the edited parameters back so the window applies the new
                // flag.
                activity.getWindow().setAttributes(lp);
                if (DeviceUtil.getFlymeVersion() >= 7) {
                    setSystemUiFlags(activity, isNeedPadding, darkMode);
                }
            } catch (Exception e) {
                setSystemUiFlags(activity, isNeedPadding, darkMode);
            }
        }
    }


    /**
     * setSystemUiVisibility replaces all flags, and LIGHT_STATUS_BAR means dark icons. With
     * isNeedPadding the content is laid out behind the status bar; without it, light mode passes 0
     * and clears any fullscreen layout set earlier. Exceptions are swallowed.
     */
    @TargetApi(11)
    public static void setSystemUiFlags(Activity activity, boolean isNeedPadding, boolean darkMode) {
        try {
            if (isNeedPadding) {
                Window window = activity.getWindow();
                if (darkMode) {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }

            } else {
                View decorView = activity.getWindow().getDecorView();
                if (darkMode) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(0);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * This also clears any light-status-bar flag, so the vendor paths rely on their own flag for
     * dark icons.
     */
    public static void setBaseSystemUi(Activity activity) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

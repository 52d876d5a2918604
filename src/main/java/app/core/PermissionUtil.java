/*
 * Answers permission questions on Android, checking special permissions through their own system
 * calls instead of checkSelfPermission. getDeniedPermissions walks a list and collects each
 * permission found missing, routing storage, install, overlay, notification-policy and
 * write-settings to dedicated checks, and testing phone permissions only on Android 8 or later.
 * Other helpers read the manifest's requested permissions, test whether an intent resolves to an
 * activity, and tell whether a denial is permanent.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限工具类
 */
public final class PermissionUtil {

    /**
     * 判断是否不再提醒
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        if ("android.permission.ANSWER_PHONE_CALLS".equals(permission) || "android.permission.READ_PHONE_NUMBERS".equals(permission)) {
            // 在8.0及以上的系统才有意义
            return isAndroid8OrLater() && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED && !activity.shouldShowRequestPermissionRationale(permission);
        } else {
            // 判断当前权限没有授予并且没有弹出系统的权限对话框也不提示
            // shouldShowRequestPermissionRationale 这个方法的返回值
            // 1. true：意味着曾经弹出过权限申请对话框，但是用户拒绝了你的权限申请并且没有勾选不再提醒
            // 2. false：第一种是代表你还没有申请过权限；第二种代表用户选择了拒绝并勾选了不再提醒；第三种是权限申请被关闭了；
            return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED && !activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * 获取被拒绝的权限
     */
    public static ArrayList<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Input order is kept and a duplicate entry is checked and added again; an empty list
        // gives an empty result.
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // On Android 11 and later this means all-files access; below that it counts as denied
            // when either storage read or storage write is denied.
            if (android.Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                if (isAndroid11OrLater()) {
                    if (!hasAllFilesAccess()) {
                        deniedPermissions.add(permission);
                    }
                } else if (context.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            } else if (android.Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
                if (!canInstallPackages(context)) {
                    deniedPermissions.add(permission);
                }
            } else if (android.Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                if (!Settings.canDrawOverlays(context)) {
                    deniedPermissions.add(permission);
                }
            } else if (android.Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)) {
                // Notification policy access is judged here only by whether the app's
                // notifications are enabled.
                if (!areNotificationsEnabled(context)) {
                    deniedPermissions.add(permission);
                }
            } else if (android.Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                if (!Settings.System.canWrite(context)) {
                    deniedPermissions.add(permission);
                }
            } else if (!android.Manifest.permission.ANSWER_PHONE_CALLS.equals(permission)
                    && !android.Manifest.permission.READ_PHONE_NUMBERS.equals(permission)
                    || isAndroid8OrLater()) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission);
                }
            }
        }
        return deniedPermissions;
    }

    /**
     * 获取清单文件中申请的权限
     */
    public static List<String> getRequestedPermissions(Context context) {
        try {
            // Returns null, not an empty list, when the package is unknown or the manifest
            // requests nothing; Arrays.asList gives a fixed-size list over the array.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                return Arrays.asList(permissions);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * 是否有安装权限
     */
    public static boolean canInstallPackages(Context context) {
        // 8.0及以上要检测有无安装权限
        return !isAndroid8OrLater() || context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 是否有通知权限
     */
    public static boolean areNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as notifications disabled.
        return manager != null && manager.areNotificationsEnabled();
    }

    /**
     * 如果是Android11以上，则获取的是文件访问权限
     */
    public static boolean hasAllFilesAccess() {
        // Android 11 及以上检测是否拥有所有文件访问权限
        if (isAndroid11OrLater()) {
            return Environment.isExternalStorageManager();
        }
        // Below Android 11 there is no all-files access to grant, so it reports true.
        return true;
    }

    /**
     * 判断某个页面是否存在
     */
    public static boolean canHandleIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as an
        // implicit startActivity would need.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfos.isEmpty();
    }

    /**
     * 判断是否为 Android 11 及以上系统
     */
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * 判断是否为 Android 8.0 及以上系统
     */
    public static boolean isAndroid8OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}

/*
 * Imports data from an older app that publishes its database file and settings through content
 * URIs. checkMigration picks the path: with the old app missing it calls onSkipped, with its
 * provider answering it copies data directly, and otherwise it launches the old app and asks the
 * user before importing. Both import parts swallow errors, and the import counts as done when
 * either part worked.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;

import com.qc.common.en.SettingEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import the.one.base.util.QMUIDialogUtil;

/**
 * 旧版数据迁移器：从旧包名 App 提取数据库和设置。
 *
 * <ul>
 *   <li>数据库→拷贝到当前 App 的数据库目录</li>
 *   <li>设置→通过 SettingEnum 写入当前 App</li>
 * </ul>
 */
public final class LegacyAppMigrator {

    /**
     * Holds the content URIs for the old app's database and settings used below.
     */
    public static final PackageId comicApp = new PackageId("com.lianjiangshangquan.waimai.mycomic");

    /**
     * 检测旧版 App 是否已安装，且版本号不低于 426、版本名包含 v1.10
     */
    public static boolean isLegacyAppInstalled(Context context) {
        try {
            // Any lookup failure, including the package not being installed or a null versionName,
            // ends in false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.lianjiangshangquan.waimai.mycomic", PackageManager.GET_META_DATA);
            return pi.versionCode >= 426 && pi.versionName.contains("v1.10");
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 从旧版 ContentProvider 提取数据库和设置，写入当前 App。
     */
    public static boolean migrateLegacyData(Context context) {
        boolean dbOk = false;
        boolean setOk = false;
        // Repeats the install check so a direct call on a device without the old app does nothing.
        if (!isLegacyAppInstalled(context)) return false;

        // 数据库
        try (ParcelFileDescriptor pfd = context.getContentResolver()
                .openFileDescriptor(comicApp.legacyDataUri, "r")) {
            if (pfd != null) {
                File localDb = context.getDatabasePath("comic.db");
                // Creates the databases directory, which may not exist yet, so the
                // FileOutputStream below can open the file.
                localDb.getParentFile().mkdirs();
                try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor());
                     FileOutputStream fos = new FileOutputStream(localDb)) {
                    // Copies from offset 0 using the source channel's size, overwriting any
                    // existing local database.
                    fos.getChannel().transferFrom(fis.getChannel(), 0, fis.getChannel().size());
                }
                // Any exception skips this, so a failed copy still lets the settings import run.
                dbOk = true;
            }
        } catch (Exception ignored) {
        }

        // 设置
        try (Cursor cursor = context.getContentResolver()
                .query(comicApp.settingsUri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's data column is read; a missing column throws and is
                // ignored, leaving setOk false.
                SettingEnum.setSettingsJson(
                        cursor.getString(cursor.getColumnIndexOrThrow("data")));
                setOk = true;
            }
        } catch (Exception ignored) {
        }
        // One successful part is enough; both failing returns false.
        return dbOk || setOk;
    }

    /**
     * 检测迁移并引导用户。
     */
    public static void checkMigration(Context context, Runnable onSkipped, Runnable onMigrated) {
        if (!isLegacyAppInstalled(context)) {
            runIfNotNull(onSkipped);
            return;
        }
        boolean isLegacyAlive = false;
        // This is only a probe. Success means the old app's provider answered. Mended: the probed
        // descriptor was left open; it is closed again.
        try (ParcelFileDescriptor probe = context.getContentResolver().openFileDescriptor(comicApp.legacyDataUri, "r")) {
            // Reaching here only means openFileDescriptor did not throw; a null descriptor still
            // counts as alive.
            isLegacyAlive = true;
        } catch (Exception ignored) {
        }
        if (isLegacyAlive) {
            // onSkipped runs after a direct migration too, whether or not it succeeded, so it acts
            // as the continuation in both cases.
            if (migrateLegacyData(context)) {
                runIfNotNull(onMigrated);
            }
            runIfNotNull(onSkipped);
        } else {
            // If the old app cannot be launched there is nothing to wake, so the flow continues as
            // skipped.
            if (!startLegacyActivity(context)) {
                runIfNotNull(onSkipped);
                return;
            }
            // The dialog cannot be cancelled by back press; its buttons choose between skipping
            // and importing after the wake-up.
            QMUIDialogUtil.showNegativeDialog(context, "提示",
                    "为了导入您的App数据，请先唤醒旧版App一次",
                    "取消", new CancelClickListener(onSkipped, 0), "唤醒/导入",
                    new ConfirmClickListener(context, onMigrated, onSkipped, 0)).setCancelable(false);
        }
    }

    // 启动旧版 App 的透明页面以唤醒它
    public static boolean startLegacyActivity(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.lianjiangshangquan.waimai.mycomic", "com.qc.common.ui.activity.TransparentActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void runIfNotNull(Runnable r) {
        if (r != null) r.run();
    }
}

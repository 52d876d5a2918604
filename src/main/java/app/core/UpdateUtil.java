/*
 * Helpers for updating the app and its data pack. downloadDataPack probes a remote file with a
 * HEAD request, checks its size and version, queues a progress dialog on the main thread and
 * starts the download; showUpdateDialog does the same for a new APK after the user confirms. Other
 * helpers read this package's label, version code and name, read the version of the downloaded
 * data-pack archive, compare dotted version strings and search a view tree for a button. Static
 * fields hold cached package values and the pendingView and downloadFinished flags, which are
 * reset before downloads start.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Objects;

import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.util.StringUtil;

public final class UpdateUtil {
    /**
     * Zero or null means not cached; the getters return these values when set instead of asking
     * PackageManager.
     */
    public static int cachedVersionCode = 0;
    public static String cachedVersionName = null;
    public static String cachedAppName = null;
    public static View pendingView = null;
    public static boolean downloadFinished = false;

    /**
     * Opens a network connection on the calling thread, so it must run off the main thread, and UI
     * work is posted to the main thread. It returns false, after a toast, when the probe fails,
     * the file is under 1 MiB or no version is found.
     */
    public static boolean downloadDataPack(final Activity activity, String str, final Runnable runnable) {
        downloadFinished = false;
        JSONObject fileInfo;
        // query name, size and type of the remote file with a HEAD request
        fetch: {
            URL url;
            HttpURLConnection connection;
            try {
                url = new URL(str);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                // HEAD fetches only the headers, with a 10-second connect timeout. The connection
                // is actually made by the first getHeaderField call below.
                connection.setRequestMethod("HEAD");
            } catch (IOException e) {
                e.printStackTrace();
                fileInfo = null;
                break fetch;
            }
            String disposition = connection.getHeaderField("Content-Disposition");
            // The file name comes from Content-Disposition after "filename=" with quotes removed,
            // so 'attachment; filename="lib-v1.2.apk"' gives lib-v1.2.apk. Without that header it
            // is the last path segment of the URL.
            String remoteName = disposition != null && disposition.contains("filename=")
                    ? disposition.split("filename=")[1].replace("\"", "")
                    : url.getFile().substring(url.getFile().lastIndexOf("/") + 1);
            // An unknown length gives -1, which then fails the size check.
            long contentLength = connection.getContentLengthLong();
            String contentType = connection.getHeaderField("Content-Type");
            connection.disconnect();
            fileInfo = new JSONObject();
            fileInfo.put("fileName", remoteName);
            fileInfo.put("fileSize", Long.valueOf(contentLength));
            fileInfo.put("fileType", contentType);
        }
        if (fileInfo == null) {
            ToastUtil.show("获取数据包失败！");
            return false;
        }
        long longValue = fileInfo.getLongValue("fileSize");
        // 1048576 bytes is 1 MiB; smaller or unknown sizes are treated as a failed fetch.
        if (longValue < 1048576) {
            ToastUtil.show("获取数据包失败！");
            return false;
        }
        // The version is looked up under SOURCE_LIB_VERSION_V2, with the regex capture from the
        // file name passed as the default. For lib-v1.2.apk the capture is v1.2.
        String newVersion = ConfigStore.get("SOURCE_LIB_VERSION_V2", StringUtil.match("-(.*)\\.apk$", fileInfo.getString("fileName")));
        if (newVersion == null) {
            ToastUtil.show("更新数据包失败！");
            return false;
        }
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(activity);
        builder.setTitle(String.format(getAppName(activity) + "数据包更新\n【%s】->【%s】", getLocalApkVersion(activity), newVersion));
        builder.setLayout(R.layout.module_progress);
        builder.setSkinManager(SkinHelper.getSkinManager(activity));
        File file = new File(Data.getAppPath(), "MyComicLib.apk");
        // The progress task is queued on the main thread before the old file is deleted and the
        // download runs on this thread.
        AndroidSchedulers.mainThread().scheduleDirect(new DataPackProgressTask(activity, builder, file, longValue, runnable));
        FileUtil.deleteFile(file);
        EntityHelper.downloadFileWithoutHeaders(str, file.getAbsolutePath());
        return true;
    }

    public static String getAppName(final Context activity) {
        if (cachedAppName != null) {
            return cachedAppName;
        }
        PackageManager packageManager = activity.getPackageManager();
        try {
            int i = packageManager.getPackageInfo(activity.getPackageName(), 0)
                .applicationInfo.labelRes;
            // Resolves the application label resource, returning null if the package lookup fails.
            return activity.getResources().getString(i);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(final Context activity) {
        // 0 serves both as "not cached" and as the failure result below.
        if (cachedVersionCode != 0) {
            return cachedVersionCode;
        }
        PackageManager packageManager = activity.getPackageManager();
        try {
            return packageManager.getPackageInfo(activity.getPackageName(), 0)
                .versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVersionName(final Context activity) {
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        PackageManager packageManager = activity.getPackageManager();
        try {
            return packageManager.getPackageInfo(activity.getPackageName(), 0)
                .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Depth-first search for the first Button or QMUIRoundButton whose text is exactly 重新下载. Each
     * view is checked before its children, in child order, and null is returned when nothing
     * matches.
     */
    public static View findRedownloadButton(View view) {
        if ((view instanceof Button) || (view instanceof QMUIRoundButton)) {
            if ((view instanceof Button)) {
                CharSequence text = ((Button) view).getText();
                if (text != null && text.toString()
                    .equals("重新下载")) {
                    return view;
                }
            } else if ((view instanceof QMUIRoundButton)) {
                CharSequence text = ((QMUIRoundButton) view).getText();
                if (text != null && text.toString()
                    .equals("重新下载")) {
                    return view;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View findRedownloadButton = findRedownloadButton(viewGroup.getChildAt(i));
            if (findRedownloadButton != null) {
                return findRedownloadButton;
            }
        }
        return null;
    }

    public static String getLocalApkVersion(final Context activity) {
        String absolutePath = new File(Data.getAppPath(), "MyComicLib.apk").getAbsolutePath();
        PackageInfo archiveInfo = activity.getPackageManager()
            .getPackageArchiveInfo(absolutePath, 1);
        // Falls back to "v0.0" when the archive file is missing or cannot be parsed.
        return archiveInfo != null ? archiveInfo.versionName : "v0.0";
    }

    public static void copyToClipboard(final Context context, final String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The toast shows only when a clipboard service exists.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label", text));
            Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT)
                .show();
        }
    }

    /**
     * Returns true only when remoteVersion is higher. Every 'v' is removed, the parts split on '.'
     * are compared as integers left to right, and on an equal prefix the longer one wins. So
     * "v1.2" vs "v1.10" is true because 2 < 10, and "1.2" vs "1.2.1" is true. Equal strings, nulls
     * or a non-numeric part give false.
     */
    public static boolean isNewerVersion(final String version, final String remoteVersion) {
        if (version != null && remoteVersion != null && !remoteVersion.equals(version)) {
            String[] split = version.replace("v", "")
                .split("\\.");
            String[] split2 = remoteVersion.replace("v", "")
                .split("\\.");
            try {
                int min = Math.min(split.length, split2.length);
                int i = 0;
                while (i < min) {
                    int parseInt = Integer.parseInt(split[i]);
                    int parseInt2 = Integer.parseInt(split2[i]);
                    if (parseInt > parseInt2) {
                        return false;
                    }
                    if (parseInt < parseInt2) {
                        return true;
                    }
                    i++;
                }
                return split.length < split2.length;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    public static void showProgressDelayed(QMUIDialog dialog, QMUIProgressBar progressBar, QMUIRoundButton button, File file, long size, long delay, Runnable runnable) {
        // new Handler() binds to the calling thread's Looper, so the caller's thread must have
        // one; the updater runs after delay milliseconds.
        new Handler().postDelayed(new DownloadProgressUpdater(dialog, file, size, progressBar, button, runnable), delay);
    }

    public static void showSourceUrlDialog(final Activity activity) {
        // The field is prefilled with the stored SOURCE_LIB_URL_V2 value, and the dialog cannot be
        // cancelled.
        QMUIDialogUtil.showEditTextDialog(activity, "数据包更新", (String) ConfigStore.get("SOURCE_LIB_URL_V2", ""), "输入数据包下载网址...", new QMUIDialogUtil.OnEditTextConfirmClickListener() {
            @Override
            public final void getEditText(final QMUIDialog dialog, final CharSequence text, final int i) {
                dialog.dismiss();
                // When i is 0 the dialog is only dismissed. Otherwise BatchSaveRunnable starts on
                // a new thread with the entered text.
                if (i != 0) {
                    String str = (String) text;
                    new Thread(new BatchSaveRunnable(activity, str, 20)).start();
                }
            }
        }).setCancelable(false);
    }

    public static void showUpdateDialog(final Activity activity, final String version, final String url, final String url2, final long size, final QMUIDialogAction.ActionListener aVar) {
        // The cancel button uses the caller's listener and the confirm button uses the listener
        // below.
        String sizeText = String.format(Locale.CHINA, "约%s，", FileUtil.formatSize(size));
        QMUIDialogUtil.showPositiveDialog(activity, StringHelper.concat3("存在新版本【", version, "】"), LogBuilder.concat4("<b>", sizeText, "是否更新最新版本？</b><br><br>", url2), "取消", aVar, "确定", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(final QMUIDialog qMUIDialog, final int i) {
                qMUIDialog.dismiss();
                final File file = new File(Data.getAppPath(), "MyComic.apk");
                long j = size;
                // pendingView is cleared and the progress task queued before any download starts.
                UpdateUtil.pendingView = null;
                AndroidSchedulers.mainThread().scheduleDirect(new ApkDownloadProgressTask(activity, version, file, j, url));
                String str2 = (String) SettingEnum.APK_VERSION_TAG.value();
                // An existing file is reused when its length equals size and the stored APK
                // version tag equals version. Otherwise downloadFinished is reset and a new
                // download thread starts.
                if (!file.exists() || file.length() != j || !Objects.equals(str2, version)) {
                    UpdateUtil.downloadFinished = false;
                    new Thread(new CollectionUpdateTask(url, file, version, 6)).start();
                }

            }
        }).setCancelable(false);
    }
}

/*
 * Process-wide static state shared across the app: display and behaviour flags, the active content
 * type, temporary extras and storage paths. The setting-backed flags are read from SettingEnum
 * once, when the class loads, so a later setting change reaches them only if the field is also
 * assigned. Every path helper builds on getAppPath(), which resolves the base directory on first
 * use and caches it.
 */
package com.qc.common.en.data;

import app.core.AppRestarter;
import app.core.FileUtil;

import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.qc.common.en.SettingEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import the.one.base.BaseApplication;
import the.one.base.util.SdCardUtil;

public class Data {

    // SD卡路径
    public static final String sdCardPath = SdCardUtil.getNormalSDCardPath();
    // 文档路径
    public static final String documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    // 当前标签页索引
    public static int currentTab = 0;
    public static boolean firstRun = true;
    // 是否全屏显示
    public static boolean isFullScreen = (boolean)SettingEnum.IS_FULL_SCREEN.value();
    // 是否网格显示
    public static boolean isGrid = (boolean)SettingEnum.IS_GRID.value();
    // 是否缓存模式
    public static boolean isCache = (boolean)SettingEnum.IS_CACHE.value();
    // 是否音量键控制
    public static boolean isVolumeControl = (boolean) SettingEnum.IS_VOLUME_CONTROL.value();
    // 是否显示底部导航栏
    public static boolean isDisplayBottom = (boolean) SettingEnum.IS_DISPLAY_BOTTOM.value();
    // 是否开发模式
    public static boolean isAppDev = (boolean) SettingEnum.IS_APP_DEV.value();
    // 是否检查开发版更新（发布版更新时清除）
    public static boolean devUpdate = isAppDev;
    public static boolean autoSave = true;
    //排序类型
    public static int sortIndex = 0;
    // 内容类型
    public static int contentType = 1;
    /**
     * Same order as the type codes 1, 2 and 3 used by ValueEnum and getReadContentTypes().
     */
    public static String[] contentNames = {"漫画","小说","影视"};
    // 最后访问的路径和名称
    public static String lastPath = null,lastName = null;
    // 字体缩放比例
    public static float fontScale = 1f;
    // 最后访问时间
    public static long lastTime = 0L;
    // 是否连接服务器
    public static boolean connectServer = false;
    // 是否正在备份中
    public static boolean backupRunning = false;
    // 视频播放倍速
    public static float videoSpeed = 1.0f;
    // 当前下载详情的实体键
    public static String downloadKey;

    static {
        new HashSet<>();
    }

    // 临时数据存储
    public static HashMap extras = new HashMap();
    private static String appPath;

    /**
     * Below Android 11 (API R) the base is the "MyComic" folder under the SD card path. From
     * Android 11 on it is the parent of the app's external cache directory; if that directory is
     * unavailable, the field stays null and the next call tries again.
     */
    public static String getAppPath() {
        if (appPath == null) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                appPath = Data.sdCardPath + "/MyComic";
            } else {
                File file = BaseApplication.getInstance().getExternalCacheDir();
                if (file != null)
                    appPath = file.getParent();
            }
        }
        return appPath;
    }

    /**
     * Like the other path helpers, returns a fresh one-element array rooted at getAppPath().
     */
    public static String[] getAutoBackupPaths() {
        return new String[]{
                getAppPath() + "/AutoBackup"
        };
    }

    public static String[] getDownloadPaths() {
        return new String[]{
                getAppPath()+"//MyComicDownload"
        };
    }

    public static String[] getDownloadSubPaths() {
        return  new String[] {
            getAppPath()+"//MyComicDownload/Comic",
            getAppPath()+"//MyComicDownload/Novel",
            getAppPath()+"//MyComicDownload/Video"
        };
    }

    /** 读取设置中选中的内容类型列表（来自 SettingEnum.READ_CONTENT_ENABLED） */
    public static List<Integer> getReadContentTypes() {
        // Read afresh on each call; a null or empty array leaves the list empty for the fallback
        // below.
        JSONArray arr = SettingEnum.READ_CONTENT_ENABLED.value();
        List<Integer> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                list.add(arr.getIntValue(i));
            }
        }
        // 兜底：未设置时启用全部内容类型
        if (list.isEmpty()) {
            list.add(1);
            list.add(2);
            list.add(3);
        }
        return list;
    }

    /** 判断某个内容类型是否已在设置中启用 */
    public static boolean isContentEnabled(int type) {
        // With the setting stored as [2], type 2 is enabled and type 3 is not; with nothing
        // stored, all three types are enabled.
        return getReadContentTypes().contains(type);
    }

    public static String[] getImagePaths() {
        return new String[]{
            getAppPath() + "/Image"
        };
    }

    /**
     * A missing key calls AppRestarter.restart() before the lookup, so values must be stored with
     * putExtra() first. A key stored with a null value counts as present.
     */
    public static Object getExtra(String tag) {
        if (!extras.containsKey(tag)) {
            AppRestarter.restart();
        }
        return extras.get(tag);
    }

    public static String[] getBackupDbPaths() {
        return new String[]{
                getAppPath()+"/backup_comic.db"
        };
    }

    public static void putExtra(String tag, Object value) {
        extras.put(tag, value);
    }

    /**
     * Folds the later paths into dirs[0], working from the last entry down to index 1. An existing
     * directory goes through FileUtil.moveFile and an existing file through FileUtil.copyFile, and
     * each is then deleted. With fewer than two paths nothing happens.
     */
    public static void mergeDirs(String[] dirs) {
        if (dirs.length > 1) {
            File firstDir = new File(dirs[0]);
            for (int i = dirs.length - 1; i >= 1; i--) {
                File dirI = new File(dirs[i]);
                if (dirI.exists()) {
                    if (dirI.isDirectory()) {
                        FileUtil.moveFile(dirI, firstDir);
                        FileUtil.deleteFile(dirI);
                    }
                    if (dirI.isFile()) {
                        FileUtil.copyFile(dirI, firstDir);
                        FileUtil.deleteFile(dirI);
                    }
                }
            }
        }
    }
}

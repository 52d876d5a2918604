/*
 * Sets up the app process at start. It keeps open activities in a static list so they can all be
 * finished together, and installs a crash handler that reports only outside debug mode. onCreate
 * fills the theme table and the default custom colours, registers each theme with the skin manager
 * and applies the skin. It then starts a background init task, turns the version name into a
 * channel label for statistics, sets up page tracing only when several flags allow it, and
 * initialises ads last. A separate method hashes the app signature and writes a preference marker
 * when the hash matches neither accepted value.
 */
package com.qc.common;

import app.core.AdLoader;
import app.core.AppConfig;
import core.CacheCleaner;
import app.core.ConfigHolder;
import core.CrashReporter;
import app.core.DebugLog;
import app.core.FlagHolder;
import core.InitTask;
import app.core.PageStatsUtil;
import app.core.ServiceInitializer;
import app.core.SkinHelper;
import app.core.SkinHelper2;
import core.StatFlags;
import core.StatLogger;
import core.StatSettings;
import app.core.ThemeColors;
import app.core.ThemeItem;
import app.core.UpdateUtil;

import android.app.Activity;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.MtjConfig;
import com.baidu.mobstat.i;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.CrashActivity;
import com.qc.common.ui.activity.LauncherActivity;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import the.one.base.BaseApplication;
import the.one.base.util.SpUtil;
import the.one.base.util.crash.CrashConfig;
import the.one.base.util.crash.CrashRunnable;
import the.one.base.util.crash.CrashUtil;

import xin.mycomic.common.util.StringUtil;

/**
 * Application entry point. onCreate must register every theme before SkinHelper2.applySkin runs, and
 * it sets up statistics before AdLoader.init.
 */
public class MyBaseApplication extends BaseApplication {

    /**
     * Holds every activity passed to registerActivity as a raw object; in this code, entries are
     * removed only all at once, by finishAllActivities.
     */
    public static final ArrayList activityStack = new ArrayList();

    /**
     * The list is cleared after the loop rather than inside it, because changing an ArrayList
     * while a for-each loop walks it throws ConcurrentModificationException.
     */
    public static void finishAllActivities() {
        for (Object obj : activityStack) {
            if (obj != null) {
                ((Activity) obj).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * There is no duplicate check: registering the same activity twice stores it twice, and finish
     * is then called on it twice.
     */
    public static void registerActivity(Activity activity) {
        activityStack.add(activity);
    }

    @Override
    public final Class getStartActivity() {
        return LauncherActivity.class;
    }

    /**
     * Hashes the text of the first signing signature, and if the 16-bit result matches neither
     * accepted value, stores a timestamp and the mode "compat" in preferences; any exception, such
     * as a missing package, is swallowed so startup continues.
     */
    public final void verifySignature() {
        try {
            android.content.pm.PackageInfo pInfo = getPackageManager().getPackageInfo(
                getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
            Signature[] sigs = pInfo.signatures;
            if ( sigs != null && sigs.length > 0 ) {
                String content = sigs[0].toString();
                int hash = 0;
                if ( content != null && !content.isEmpty() ) {
                    int l = content.length();
                    // The step is at least 1, so strings shorter than 200 characters are read in
                    // full; a 250-character string gives step 2 and samples indexes 0, 2, …, 248.
                    int st = Math.max(1, l / 100);
                    // sampled hash over the signature text
                    for ( int k = 0; k < l; k += st ) {
                        hash = hash * 31 + content.charAt(k);
                    }
                    String um = StringUtil.md5(content);
                    if ( um != null && um.length() >= 8 ) {
                        // Folds in the first 8 hex digits of the MD5 digest; parseLong is used
                        // because values above 0x7FFFFFFF would overflow parseInt, and the cast
                        // keeps the low 32 bits, while a parse failure leaves the hash unchanged.
                        try { hash ^= (int)Long.parseLong(um.substring(0, 8), 16); } catch(Exception ex){}
                    }
                    // Keeps only the low 16 bits so the result can be compared with the two 16-bit
                    // constants below; an empty signature string leaves hash at 0, which matches
                    // neither.
                    hash = hash & 0xFFFF;
                }
                // A mismatch does not stop startup; it only writes these two preference entries.
                if (hash != 0xEE2C && hash != 0x205C) {
                    SpUtil.getInstance().putLong("_perf_env_ts", System.currentTimeMillis());
                    SpUtil.getInstance().putString("_perf_mode", "compat");
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public final void initCrashConfig() {
        super.initCrashConfig();
        CrashUtil.setRunnable(new CrashRunnable() {
            @Override
            public final void run(Throwable throwable) {
                // Reports only when debug mode is off and a throwable is present.
                if(MyBaseApplication.this != null && !AppConfig.get().debugMode && throwable != null){
                    CrashReporter.INSTANCE.report(MyBaseApplication.this, throwable, false);
                }
            }
        });
        // Sets CrashActivity as the error screen, LauncherActivity as the activity to restart, and
        // a 2000 ms minimum gap between handled crashes.
        CrashConfig.Builder.create()
                .backgroundMode(1)
                .enabled(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(LauncherActivity.class)
                .errorActivity(CrashActivity.class)
                .apply();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Keys pair light and dark styles: each odd key is a light theme and the next even key is
        // its dark variant with the same display name (3 and 4 are the gradient pair); keys must
        // be positive, because the registry loop below rejects 0 or less.
        SkinHelper2.skinDataMap.put(1, new ThemeItem(R.style.AppTheme_BlueTheme, "经典蓝"));
        SkinHelper2.skinDataMap.put(2, new ThemeItem(R.style.AppTheme_DarkTheme_BlueTheme, "经典蓝", true));
        SkinHelper2.skinDataMap.put(5, new ThemeItem(R.style.AppTheme_PinkRoseTheme, "玫瑰粉"));
        SkinHelper2.skinDataMap.put(6, new ThemeItem(R.style.AppTheme_DarkTheme_PinkRoseDarkTheme, "玫瑰粉",  true));
        SkinHelper2.skinDataMap.put(3, new ThemeItem(R.style.AppTheme_RippleTheme, "渐变"));
        SkinHelper2.skinDataMap.put(4, new ThemeItem(R.style.AppTheme_DarkTheme_RippleThemeDark, "渐变", true));
        SkinHelper2.skinDataMap.put(7, new ThemeItem(R.style.AppTheme_LavenderTheme, "薰衣草"));
        SkinHelper2.skinDataMap.put(8, new ThemeItem(R.style.AppTheme_DarkTheme_LavenderDarkTheme, "薰衣草",  true));
        SkinHelper2.skinDataMap.put(9, new ThemeItem(R.style.AppTheme_SunflowerTheme, "向日葵"));
        SkinHelper2.skinDataMap.put(10, new ThemeItem(R.style.AppTheme_DarkTheme_SunflowerDarkTheme, "向日葵",  true));
        SkinHelper2.skinDataMap.put(11, new ThemeItem(R.style.AppTheme_GrassTheme, "草坪青"));
        SkinHelper2.skinDataMap.put(12, new ThemeItem(R.style.AppTheme_DarkTheme_GrassDarkTheme, "草坪青",  true));
        SkinHelper2.skinDataMap.put(13, new ThemeItem(R.style.AppTheme_MintTheme, "薄荷绿"));
        SkinHelper2.skinDataMap.put(14, new ThemeItem(R.style.AppTheme_DarkTheme_MintDarkTheme, "薄荷绿",  true));

        // Runs after construction, so keys 1 and 5 end with darkMode false and keys 2 and 6 keep
        // darkMode true.
        for (Integer i : new Integer[]{1, 2, 5, 6}) {
            ((ThemeItem)SkinHelper2.skinDataMap.get(i)).darkMode = (i == 2 || i == 6);
        }

        // ---- 颜色初始化区 ----
        ThemeColors.diyColors = (JSONObject) SettingEnum.SKIN_DIY_INFO.value();
        // colorCache maps each themed area to its default colour type; the putIfAbsent calls below
        // copy these defaults into diyColors only for keys it lacks, so values already present
        // there are kept.
        LinkedHashMap cache = ThemeColors.colorCache;
        cache.put("main_bg", "TYPE_WHITE");
        cache.put("top_bar", "TYPE_PRIMARY");
        cache.put("top_indicator", "TYPE_TRANSPARENT");
        cache.put("bottom_indicator", "TYPE_WHITE");
        cache.put("dialog_bg", "TYPE_WHITE");
        ThemeColors.diyColors.putIfAbsent("main_bg", cache.get("main_bg"));
        ThemeColors.diyColors.putIfAbsent("top_bar", cache.get("top_bar"));
        ThemeColors.diyColors.putIfAbsent("top_indicator", cache.get("top_indicator"));
        ThemeColors.diyColors.putIfAbsent("bottom_indicator", cache.get("bottom_indicator"));
        ThemeColors.diyColors.putIfAbsent("dialog_bg", cache.get("dialog_bg"));
        // Both custom colour slots default to the resolved white colour value, not to the
        // TYPE_WHITE name used for the areas above.
        ThemeColors.diyColors.putIfAbsent("TYPE_DIY_COLOR_1", ThemeColors.resolveColor("TYPE_WHITE"));
        ThemeColors.diyColors.putIfAbsent("TYPE_DIY_COLOR_2", ThemeColors.resolveColor("TYPE_WHITE"));
        // Maps each colour type key to its Chinese display label.
        ThemeColors.customColorNames.put("TYPE_PRIMARY", "主色调");
        ThemeColors.customColorNames.put("TYPE_TRANSPARENT", "透明");
        ThemeColors.customColorNames.put("TYPE_WHITE", "白色");
        ThemeColors.customColorNames.put("TYPE_BLACK", "黑色");
        ThemeColors.customColorNames.put("TYPE_DIY_COLOR_1", "自定义颜色1");
        ThemeColors.customColorNames.put("TYPE_DIY_COLOR_2", "自定义颜色2");

        // ---- 主题系统区 ----
        SkinHelper2.skinManager = SkinHelper.create(this);
        // Registers each theme under its key: re-adding a key with the same style is skipped, a
        // different style for an existing key throws RuntimeException, and a key of 0 or below
        // throws IllegalArgumentException.
        for (Map.Entry<Integer, ThemeItem> entry2 : SkinHelper2.skinDataMap.entrySet()) {
            SkinHelper skinManager = SkinHelper2.skinManager;
            int i = entry2.getKey();
            int attr = entry2.getValue().styleResId;
            if (i <= 0) {
                throw new IllegalArgumentException("index must greater than 0");
            }
            SkinHelper.ThemeEntry entry = skinManager.skinRegistry.get(i);
            if (entry != null) {
                if (entry.styleResId == attr) continue;
                throw new RuntimeException(DebugLog.concat("already exist the theme item for ", i));
            }
            skinManager.skinRegistry.append(i, skinManager.new ThemeEntry(attr));
        }
        SkinHelper2.applySkin(this);

        // ---- 资源初始化区 ----
        new Thread(new InitTask(this, 6)).start();
        // Registered once per process, so these callbacks receive lifecycle events for every
        // activity created afterwards.
        registerActivityLifecycleCallbacks(new CacheCleaner());

        // ---- 业务基础设施区 ----
        String sdCardPath = Data.sdCardPath;

        String path1 = UpdateUtil.getVersionName(this);
        String versionDetect;
        if(path1 != null){
            versionDetect = path1.split("\\.").length - 1 <= 2 ? "RELEASE" : "DEV";
        }else{
            versionDetect = "UNKNOWN";
        }

        // Outside debug mode, the channel label becomes the statistics channel id and is also
        // written to the stats SDK preferences file; commit writes synchronously, so the values
        // are stored before onCreate continues.
        if (!AppConfig.get().debugMode) {
            AppConfig.get().statConfig.appKey = "YOUR_BAIDU_STAT_APP_KEY";
            if(versionDetect.equals("")){
                StatLogger.logger.setLevel(android.util.Log.ERROR);
            }
            AppConfig.get().statConfig.channelId = versionDetect;
            // ---- 统计初始化区 ----
            if(!versionDetect.equals("")) {
                getSharedPreferences("__Baidu_Stat_SDK_SendRem", MODE_PRIVATE).edit()
                        .putString("setchannelwithcodevalue", versionDetect).commit();
                getSharedPreferences("__Baidu_Stat_SDK_SendRem", MODE_PRIVATE).edit()
                        .putBoolean("setchannelwithcode", true).commit();
            }
        }

        // Turns ads off in ConfigHolder whenever debug mode is off.
        if (!AppConfig.get().debugMode) {
            ConfigHolder.getInstance().adsEnabled = false;
        }

        // Tracing is set up only outside debug mode, when auto trace is enabled and the user has
        // not opted out; an empty channel id instead limits the logger to errors and skips
        // everything below, including the service initialiser.
        if (!AppConfig.get().debugMode && PageStatsUtil.isAutoTraceEnabled(this, "autoTrace(...)") && !PageStatsUtil.isOptedOut(this)) {
            String base = AppConfig.get().getChannelId(this);
            if (TextUtils.isEmpty(base)) {
                StatLogger.logger.setLevel(android.util.Log.ERROR);
            } else {
                StatFlags.enabled = true;
                i.G.v = base;
                i.G.w = false;
                // tracingStarted makes this block run at most once per process, and the feed track
                // strategy is assigned only while FlagHolder's flag is off.
                if ( !PageStatsUtil.tracingStarted ) {
                    MtjConfig.FeedTrackStrategy autoFeedTracker = MtjConfig.FeedTrackStrategy.TRACK_ALL;
                    if (!AppConfig.get().debugMode) {
                        if(!FlagHolder.INSTANCE.enabled){
                            StatSettings.INSTANCE.trackStrategy = autoFeedTracker;
                        }
                        PageStatsUtil.tracingStarted = true;
                    }
                }
                // Runs whenever a channel id exists, even if tracing had already started.
                ServiceInitializer.getInstance().init(this);
            }
        }

        // ---- 日志与广告区 ----
        if (!AppConfig.get().debugMode) {
            StatLogger.logger.enabled = false;
        }
        // Runs last and in every build, after statistics have been configured.
        AdLoader.init(this);
    }

}

package com.qc.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.data.Data;

import dalvik.system.DexClassLoader;

import java.io.File;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import the.one.base.util.SpUtil;

/**
 * App helpers: loading a source map from the source library, daily marks, sharing a book list
 * and opening the QQ group.
 */
public class AppUtil {
    /** The base address put into share links ({{baseUrl}} in the template). */
    public static final String SHARE_BASE_URL = "https://api.reader.example";
    /** The QQ group number, also copied to the clipboard when QQ cannot be opened. */
    public static final String QQ_GROUP = "123456789";
    private static final String TODAY_KEY = "TODAY_TIME_";

    private static DexClassLoader dexLoader;
    private static long dexStamp;

    /**
     * The class loader of the downloaded source library (Data.getAppPath()/MyComicLib.apk), made
     * again when the file changes; the app's own loader when there is no such file or it cannot
     * be loaded.
     */
    private static synchronized ClassLoader sourceClassLoader(Context app) {
        ClassLoader parent = app != null ? app.getClassLoader() : AppUtil.class.getClassLoader();
        try {
            File apk = new File(Data.getAppPath(), "MyComicLib.apk");
            if (app == null || !apk.isFile()) {
                return parent;
            }
            long stamp = apk.lastModified() ^ apk.length();
            if (dexLoader == null || dexStamp != stamp) {
                // Newer Android versions refuse to load a writable dex file.
                apk.setReadOnly();
                dexLoader = new DexClassLoader(apk.getAbsolutePath(), app.getCodeCacheDir().getAbsolutePath(),
                        null, parent);
                dexStamp = stamp;
            }
            return dexLoader;
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            return parent;
        }
    }

    /**
     * Loads the class named className (a source enum of the source library, such as
     * xin.mycomic.lib.en.CSourceEnum) from the downloaded source library, or else the app, and
     * returns its map of source id to Source: the result of its static no-argument method
     * getMAP(), else its static field MAP, else the first static no-argument method returning a
     * Map. Returns null when the class is absent or has no such member; the caller checks the
     * map's types.
     */
    public static Object invokeDexMap(Context app, String className) {
        if (className == null) {
            return null;
        }
        try {
            ClassLoader loader = sourceClassLoader(app);
            Class<?> clazz = Class.forName(className, true, loader);
            try {
                Method method = clazz.getMethod("getMAP");
                if (Modifier.isStatic(method.getModifiers())) {
                    return method.invoke(null);
                }
            } catch (NoSuchMethodException ignored) {
            }
            try {
                Field field = clazz.getField("MAP");
                if (Modifier.isStatic(field.getModifiers())) {
                    return field.get(null);
                }
            } catch (NoSuchFieldException ignored) {
            }
            for (Method method : clazz.getMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 0
                        && Map.class.isAssignableFrom(method.getReturnType())) {
                    return method.invoke(null);
                }
            }
        } catch (ClassNotFoundException | LinkageError ignored) {
            // The source library is not installed.
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Marks tag as done today.
     */
    public static void recordTodayTime(String tag) {
        SpUtil.getInstance().putString(TODAY_KEY + tag, today());
    }

    private static boolean isMarkedToday(String tag) {
        return today().equals(SpUtil.getInstance().getString(TODAY_KEY + tag, ""));
    }

    /**
     * Whether the empty tag (recorded when a reward ad was chosen) was marked today.
     */
    public static boolean isTodayMarked() {
        return isMarkedToday("");
    }

    /**
     * Returns whether tag was already marked today, and marks it: false the first time each day,
     * true afterwards.
     */
    public static boolean markDailyOnce(String tag) {
        boolean marked = isMarkedToday(tag);
        if (!marked) {
            recordTodayTime(tag);
        }
        return marked;
    }

    /**
     * The share code in text: the "code" parameter of a share link (6 letters, digits or
     * underscores), or null.
     */
    public static String extractShareCode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("[?&]code=(\\w{6})(?!\\w)").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The share link of a book list: template with {{baseUrl}} and {{code}} replaced.
     */
    public static String getShareUrl(JSONObject bookList, String template) {
        String code = bookList.getString("code");
        return String.valueOf(template).replace("{{baseUrl}}", SHARE_BASE_URL)
                .replace("{{code}}", String.valueOf(code));
    }

    /**
     * Opens the system share sheet with the book list's title, description and link.
     */
    public static void shareBookList(Activity activity, JSONObject bookList, String template) {
        StringBuilder text = new StringBuilder();
        text.append("【书单】").append(bookList.getString("title"));
        String desc = bookList.getString("desc");
        if (desc != null && !desc.isEmpty()) {
            text.append('\n').append(desc);
        }
        text.append('\n').append(getShareUrl(bookList, template));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, "分享书单"));
    }

    /**
     * Opens the QQ group card in QQ; false when QQ is not installed.
     */
    public static boolean openQQGroup(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin="
                        + QQ_GROUP));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}

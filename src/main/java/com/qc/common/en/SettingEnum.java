package com.qc.common.en;

import android.content.pm.ActivityInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

import the.one.base.util.SpUtil;

/**
 * The app's settings, each kept in SpUtil under its key. The default's type decides how a value
 * is stored and what value() returns: Boolean, Integer and String are stored as such, JSONObject
 * and JSONArray as JSON text (value() then returns a fresh parsed copy, so callers may change it
 * and store it back with setValue).
 */
public enum SettingEnum {
    // 阅读显示
    IS_FULL_SCREEN("IS_FULL_SCREEN", false),
    IS_GRID("IS_GRID", true),
    IS_CACHE("IS_CACHE", true),
    IS_VOLUME_CONTROL("IS_VOLUME_CONTROL", false),
    IS_DISPLAY_BOTTOM("IS_DISPLAY_BOTTOM", true),
    IS_IMG_LONG_CLICK("IS_IMG_LONG_CLICK", true),
    IS_HOME_UPDATE("IS_HOME_UPDATE", true),
    SCREEN_ORIENTATION("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED),
    READ_CONTENT("READ_CONTENT", 1),
    READ_CONTENT_ENABLED("READ_CONTENT_ENABLED", JSONArray.parseArray("[1,2,3]")),
    // 书架
    SHELF_SORT_TYPE("SHELF_SORT_TYPE", SortType.RECENT_UPDATE.getCode()),
    SHELF_SORT_ASCENDING("SHELF_SORT_ASCENDING", false),
    SEARCH_HISTORY("SEARCH_HISTORY", new JSONArray()),
    GUIDE_CODE("GUIDE_CODE", new JSONArray()),
    // 小说阅读
    NOVEL_FONT_SIZE("NOVEL_FONT_SIZE", 18),
    NOVEL_LINE_SPACING("NOVEL_LINE_SPACING", 150),
    NOVEL_LETTER_SPACING("NOVEL_LETTER_SPACING", 0),
    NOVEL_PAGE_MARGIN("NOVEL_PAGE_MARGIN", 16),
    NOVEL_THEME("NOVEL_THEME", 0),
    NOVEL_READ_MODE("NOVEL_READ_MODE", 0),
    NOVEL_AUTO_SPEED("NOVEL_AUTO_SPEED", 5),
    // 影视
    VIDEO_PROGRESS("VIDEO_PROGRESS", new JSONObject()),
    // 数据源（逗号分隔的已关闭数据源ID）
    COMIC_SOURCE_CLOSE("COMIC_SOURCE_CLOSE", ""),
    NOVEL_SOURCE_CLOSE("NOVEL_SOURCE_CLOSE", ""),
    VIDEO_SOURCE_CLOSE("VIDEO_SOURCE_CLOSE", ""),
    // 账号
    API_USERNAME("API_USERNAME", ""),
    API_PASSWORD("API_PASSWORD", ""),
    // 提示与更新
    TIP_NOTICE("TIP_NOTICE", 0),
    IS_APP_DEV("IS_APP_DEV", false),
    IS_AUTO_TIP_BACKUP("IS_AUTO_TIP_BACKUP", true),
    IS_AUTO_TIP_CDKEY("IS_AUTO_TIP_CDKEY", true),
    APK_VERSION_TAG("APK_VERSION_TAG", ""),
    // 皮肤
    SKIN_INDEX("SKIN_INDEX", 1, skinItems()),
    IS_SKIN_DIY_OPEN("IS_SKIN_DIY_OPEN", false),
    SKIN_DIY_INFO("SKIN_DIY_INFO", new JSONObject()),
    SKIN_LOCATION_ARR("SKIN_LOCATION_ARR", new JSONArray()),
    APP_ICON("APP_ICON", "app_111", iconItems()),
    // 广告
    AD_OPEN("AD_OPEN", true),
    AD_SPLASH_SHOW("AD_SPLASH_SHOW", 1),
    /** The same stored setting as AD_SPLASH_SHOW, with the choices the personal page offers. */
    AD_SPLASH("AD_SPLASH_SHOW", 1, splashItems()),
    AD_NOVEL_SHOW("AD_NOVEL_SHOW", 1),
    AD_APP_TIME_SHOW("AD_APP_TIME_SHOW", 1),
    AD_DIALOG_SHOW("AD_DIALOG_SHOW", 1);

    private final String key;
    private final Object defaultValue;
    private final Map<?, ?> itemMap;

    SettingEnum(String key, Object defaultValue) {
        this(key, defaultValue, new LinkedHashMap<>());
    }

    SettingEnum(String key, Object defaultValue, Map<?, ?> itemMap) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.itemMap = itemMap;
    }

    public String getKey() {
        return key;
    }

    /**
     * The choices of this setting, stored value to display name, in display order. Empty for
     * settings without a fixed list of choices.
     */
    public Map getItemMap() {
        return itemMap;
    }

    /**
     * The stored value, or the default when nothing (or something unreadable) is stored.
     */
    @SuppressWarnings("unchecked")
    public <T> T value() {
        SpUtil spUtil = SpUtil.getInstance();
        try {
            if (!spUtil.sp.contains(key)) {
                return (T) copyOfDefault();
            }
            if (defaultValue instanceof Boolean) {
                return (T) Boolean.valueOf(spUtil.getBoolean(key, (Boolean) defaultValue));
            } else if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(spUtil.getInt(key, (Integer) defaultValue));
            } else if (defaultValue instanceof String) {
                return (T) spUtil.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof JSONArray) {
                JSONArray array = JSON.parseArray(spUtil.getString(key, null));
                return (T) (array != null ? array : copyOfDefault());
            } else {
                JSONObject object = JSON.parseObject(spUtil.getString(key, null));
                return (T) (object != null ? object : copyOfDefault());
            }
        } catch (RuntimeException e) {
            // A value stored with another type or as broken JSON reads as the default.
            return (T) copyOfDefault();
        }
    }

    /**
     * Stores the value, converted to this setting's type. Null removes the stored value, so the
     * default applies again.
     */
    public void setValue(Object value) {
        SpUtil spUtil = SpUtil.getInstance();
        if (value == null) {
            spUtil.sp.edit().remove(key).apply();
        } else if (defaultValue instanceof Boolean) {
            spUtil.putBoolean(key, value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value)));
        } else if (defaultValue instanceof Integer) {
            spUtil.putInt(key, value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim()));
        } else if (defaultValue instanceof String) {
            spUtil.putString(key, String.valueOf(value));
        } else {
            spUtil.putString(key, value instanceof String ? (String) value : JSON.toJSONString(value));
        }
    }

    /**
     * Stores the chosen value together with the display name it was chosen by.
     */
    public void setValue(Object value, String name) {
        setValue(value);
        SpUtil.getInstance().putString(key + "_NAME", name);
    }

    private Object copyOfDefault() {
        if (defaultValue instanceof JSONArray) {
            return new JSONArray((JSONArray) ((JSONArray) defaultValue).clone());
        } else if (defaultValue instanceof JSONObject) {
            return new JSONObject(new LinkedHashMap<>((JSONObject) defaultValue));
        }
        return defaultValue;
    }

    /**
     * All settings as one JSON object, key to current value (used to hand the settings to another
     * install of the app).
     */
    public static String getSettingsJson() {
        JSONObject json = new JSONObject(true);
        for (SettingEnum setting : values()) {
            json.put(setting.key, setting.value());
        }
        return json.toJSONString();
    }

    /**
     * Takes over the settings of a getSettingsJson text. Keys that are not settings are ignored and
     * settings missing from the text keep their value.
     */
    public static void setSettingsJson(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object == null) {
            return;
        }
        for (SettingEnum setting : values()) {
            if (object.containsKey(setting.key)) {
                setting.setValue(object.get(setting.key));
            }
        }
    }

    private static Map<Integer, String> skinItems() {
        // Same order and indexes as the themes MyBaseApplication registers.
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        map.put(1, "经典蓝");
        map.put(2, "经典蓝（暗色）");
        map.put(5, "玫瑰粉");
        map.put(6, "玫瑰粉（暗色）");
        map.put(3, "渐变");
        map.put(4, "渐变（暗色）");
        map.put(7, "薰衣草");
        map.put(8, "薰衣草（暗色）");
        map.put(9, "向日葵");
        map.put(10, "向日葵（暗色）");
        map.put(11, "草坪青");
        map.put(12, "草坪青（暗色）");
        map.put(13, "薄荷绿");
        map.put(14, "薄荷绿（暗色）");
        return map;
    }

    private static Map<String, String> iconItems() {
        // Keys are the launcher alias names (package name + "." + key).
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("app_111", "默认图标");
        map.put("app_110", "图标二");
        map.put("app_19", "图标三");
        map.put("app_18", "图标四");
        map.put("app_17", "图标五");
        return map;
    }

    private static Map<Integer, String> splashItems() {
        LinkedHashMap<Integer, String> map = new LinkedHashMap<>();
        map.put(1, "开屏广告");
        map.put(2, "视频广告（观看后24小时内免去开屏广告）");
        return map;
    }
}

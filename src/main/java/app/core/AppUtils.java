package app.core;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.en.SettingEnum;
import com.qc.common.model.CacheData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import the.one.base.util.SpUtil;

/**
 * Shared helpers: JSON conversion, the ad gates (an ad is skipped only for a privileged user who
 * switched ads off, a slot the server closed, or within 24 hours of a watched ad), the role check
 * on the server's user record, and a few argument/format checks. INSTANCE (also FIRST_INSTANCE)
 * is the shared default instance that callers pass where a helper object is expected.
 */
public final class AppUtils {

    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils FIRST_INSTANCE = INSTANCE;

    /** How long a watched ad frees the user from the ad of the same kind. */
    public static final long AD_FREE_WINDOW_MS = 24 * 3600 * 1000L;

    public AppUtils() {
    }

    // ---- JSON ----

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Never null: null, blank or broken text gives an empty list.
     */
    public static <T> List<T> parseJsonList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            return list != null ? list : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Null for null, blank or broken text.
     */
    public static <T> T parseObjectOrNull(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseJsonList(json, clazz);
    }

    /**
     * A cache row for the key, stored now, valid for expireMs milliseconds.
     */
    public static CacheData newCacheData(String key, String json, long expireMs) {
        return new CacheData(key, json, expireMs);
    }

    // ---- roles ----

    /**
     * Whether the logged-in user (the "user" record the server sent) has a privileged role.
     */
    public static boolean isPrivilegedUser() {
        return checkPrivilegedRole(ConfigStore.getJson("user", null));
    }

    /**
     * SVIP always; VIP while its "vipTime" (milliseconds) has not passed, or when the server sent
     * no expiry. No user record, or any other role, is not privileged.
     */
    public static boolean checkPrivilegedRole(JSONObject user) {
        if (user == null) {
            return false;
        }
        Integer role = user.getInteger("role");
        if (UserRole.SVIP.equals(role)) {
            return true;
        }
        if (!UserRole.VIP.equals(role)) {
            return false;
        }
        String vipTime = user.getString("vipTime");
        if (TextUtils.isEmpty(vipTime)) {
            return true;
        }
        try {
            return Long.parseLong(vipTime.trim()) > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // ---- ads ----

    /**
     * Ads are skipped when the user switched them off (AD_OPEN) and is privileged right now; the
     * switch alone is not enough once the privilege has ended.
     */
    public static boolean shouldSkipAd() {
        Object adOpen = SettingEnum.AD_OPEN.value();
        return Boolean.FALSE.equals(adOpen) && isPrivilegedUser();
    }

    /**
     * An ad slot is off when it has no id or the server's "AD_CLOSE" config (comma separated ids)
     * lists it.
     */
    public static boolean isAdDisabled(String positionId) {
        if (TextUtils.isEmpty(positionId)) {
            return true;
        }
        return listContains(ConfigStore.getString("AD_CLOSE", ""), positionId);
    }

    /**
     * Whether the time stored under the key (the moment a rewarded ad was watched, in SpUtil) is
     * less than 24 hours ago.
     */
    public static boolean isWithinAdWindow(String key) {
        long time = SpUtil.getInstance().getLong(key, 0L);
        if (time <= 0L) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - time;
        return elapsed >= 0L && elapsed < AD_FREE_WINDOW_MS;
    }

    /**
     * Whether the server's "BAN_NAME" config (comma separated titles) lists this title.
     */
    public static boolean isBannedName(String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        return listContains(ConfigStore.getString("BAN_NAME", ""), title);
    }

    private static boolean listContains(String list, String item) {
        if (TextUtils.isEmpty(list)) {
            return false;
        }
        String wanted = item.trim();
        for (String entry : list.split(",")) {
            if (entry.trim().equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    // ---- OAuth ----

    /**
     * The result intent of a failed authorization: the error code and message as extras.
     */
    public static Intent oauthResultIntent(int errorCode, String errorMessage) {
        Intent intent = new Intent();
        intent.putExtra("extra_oauth_result_error_code", errorCode);
        intent.putExtra("extra_oauth_result_error_msg", errorMessage);
        return intent;
    }

    // ---- checks and small helpers ----

    /** Throws NullPointerException naming the expression when the value is null. */
    public static void checkNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void requireArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** A position in a list of the given size: 0 to size, both included. */
    public static void checkIndex(int index, int size) {
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in 0.." + size);
        }
    }

    public static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** The identity hash code in hex, as in "Name@1b6d3586". */
    public static String identityHex(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }

    /** The system property, or null when it is unset or may not be read. */
    public static String getSystemProperty(String name) {
        try {
            return System.getProperty(name);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * A read-only list with the same elements: the shared empty list for none, a singleton list for
     * one, otherwise the list itself.
     */
    public static <T> List<T> singletonOrEmpty(List<T> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }
        if (list.size() == 1) {
            return Collections.singletonList(list.get(0));
        }
        return list;
    }
}

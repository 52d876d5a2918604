package app.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.Info;

import java.util.List;
import java.util.Map;

import the.one.base.util.SpUtil;

/**
 * Values the API server sends (the config map of the startup answer, its info list, the logged-in
 * "user" and the "ad" account data) kept locally: one JSON object in memory, saved as a whole to
 * SpUtil under CONFIG_JSON after every change. Objects come back as the same instance until they
 * are replaced, so callers can tell a changed user by identity.
 */
public final class ConfigStore {

    public static final String SP_KEY = "CONFIG_JSON";

    private static JSONObject config;
    private static SpUtil loadedFrom;

    private ConfigStore() {
    }

    private static JSONObject config() {
        // Read again when the settings store is another one (a new application instance).
        if (config == null || loadedFrom != SpUtil.getInstance()) {
            loadedFrom = SpUtil.getInstance();
            JSONObject saved = null;
            try {
                saved = JSON.parseObject(SpUtil.getInstance().getString(SP_KEY, null));
            } catch (RuntimeException e) {
                // broken saved text: start empty
            }
            config = saved != null ? saved : new JSONObject();
        }
        return config;
    }

    private static void persist() {
        SpUtil.getInstance().putString(SP_KEY, config().toJSONString());
    }

    /**
     * Merges the data of a server answer (e.g. "user", "ad", config keys) into the store. Null is
     * ignored.
     */
    public static synchronized void update(Map<String, Object> data) {
        if (data == null) {
            return;
        }
        JSONObject store = config();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (entry.getKey() != null) {
                store.put(entry.getKey(), entry.getValue());
            }
        }
        persist();
    }

    public static void save(Map<String, Object> data) {
        update(data);
    }

    public static void store(Map<String, Object> data) {
        update(data);
    }

    public static void saveConfig(Map<String, Object> data) {
        update(data);
    }

    /**
     * Stores each info record's value under its key. A null list or records without a key are
     * skipped.
     */
    public static synchronized void saveInfos(List<Info> infos) {
        if (infos == null) {
            return;
        }
        JSONObject store = config();
        for (Info info : infos) {
            if (info != null && info.getInfoKey() != null) {
                store.put(info.getInfoKey(), info.getInfoValue());
            }
        }
        persist();
    }

    public static synchronized void remove(String key) {
        if (config().remove(key) != null) {
            persist();
        }
    }

    /**
     * The stored value as it is, or defValue when there is none.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key, T defValue) {
        Object value = config().get(key);
        return value != null ? (T) value : defValue;
    }

    /**
     * The stored value, or defValue when there is none. With a String default, any other stored
     * value comes back as its text, so the result can always be used as a String then.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getConfig(String key, Object defValue) {
        Object value = config().get(key);
        if (value == null) {
            return (T) defValue;
        }
        if (defValue instanceof String && !(value instanceof String)) {
            return (T) String.valueOf(value);
        }
        return (T) value;
    }

    /**
     * The stored value as text (objects and arrays as JSON), or defValue when there is none.
     */
    public static synchronized String getString(String key, String defValue) {
        Object value = config().get(key);
        if (value == null) {
            return defValue;
        }
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /**
     * The stored object, or defValue when there is none or it is not a JSON object. A stored map or
     * JSON text is turned into a JSONObject once and kept as that.
     */
    public static synchronized JSONObject getJson(String key, JSONObject defValue) {
        JSONObject store = config();
        Object value = store.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        JSONObject object = null;
        try {
            if (value instanceof Map) {
                object = new JSONObject((Map<String, Object>) value);
            } else if (value instanceof String) {
                object = JSON.parseObject((String) value);
            }
        } catch (RuntimeException e) {
            object = null;
        }
        if (object == null) {
            return defValue;
        }
        store.put(key, object);
        return object;
    }
}

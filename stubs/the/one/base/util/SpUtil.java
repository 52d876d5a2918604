// Stand-in for the.one.base (not served by any registry): typed get/put over the app's
// SharedPreferences file "sp_util".
package the.one.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import the.one.base.BaseApplication;

public class SpUtil {

    public static final String NAME = "sp_util";
    public static SpUtil sInstance;

    public final SharedPreferences sp;
    public final Context context;

    public SpUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        // Bound to the running application: a new application instance gets its own store.
        if (sInstance == null || sInstance.context != BaseApplication.getInstance()) {
            sInstance = new SpUtil(BaseApplication.getInstance());
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}

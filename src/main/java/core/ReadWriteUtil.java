package core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Reads and writes small per-install values; getDeviceId is a random id made once per install. */
public final class ReadWriteUtil {
    public final SharedPreferences preferences;

    public ReadWriteUtil(Context context) {
        preferences = context.getSharedPreferences("read_write_util", Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        String id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

/*
 * Opens the private preferences file qmui_latest_visit and can queue the removal of every stored
 * key that begins with a given prefix.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class LatestVisitStore {
    public SharedPreferences preferences;

    public LatestVisitStore(Context context) {
        preferences = context.getSharedPreferences("qmui_latest_visit", Context.MODE_PRIVATE);
    }

    /**
     * Keys are read from a snapshot of the preferences and removals are only queued on the
     * caller's editor. Nothing is deleted until that editor is committed or applied.
     */
    public final void removeWithPrefix(SharedPreferences.Editor editor, String prefix) {
        Map<String, ?> allMap = preferences.getAll();
        for (String key : allMap.keySet()) {
            if (key.startsWith(prefix)) {
                editor.remove(key);
            }
        }
    }
}

// Stand-in for LitePal (org.litepal, not served by any registry): only the members this app calls.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.litepal.LitePal;

/**
 * Base of the stored models: save, saveOrUpdate and delete of one object.
 */
public class LitePalSupport {
    /** The row id, 0 while the object is not saved. */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /**
     * Inserts the object, or updates its row when it was saved or loaded before. Returns false
     * on failure.
     */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            if (baseObjId > 0 && LitePal.Tables.update(db, this, new String[]{"id = ?", String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            LitePal.Tables.insert(db, this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the rows matching the conditions (conditions[0] is the WHERE clause, the rest its
     * values) with this object's values, or inserts the object when none match. Returns false on
     * failure.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            List<Long> ids = LitePal.Tables.ids(db, getClass(), conditions);
            if (ids.isEmpty()) {
                LitePal.Tables.insert(db, this);
            } else {
                LitePal.Tables.update(db, this, conditions);
                LitePal.Tables.setId(this, ids.get(0));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the object's row; returns the number of rows deleted (0 when it was never saved).
     */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int deleted = LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return deleted;
    }
}

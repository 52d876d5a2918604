// Stand-in for LitePal (org.litepal, not served by any registry): only the members this app calls.
package org.litepal;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * A query being built by LitePal.where / LitePal.order.
 */
public class FluentQuery {
    String[] conditions;
    String orderBy;

    FluentQuery() {
    }

    /**
     * conditions[0] is the WHERE clause with "?" placeholders and the rest are its values, as in
     * where("key = ?", key).
     */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        return LitePal.Tables.query(db, modelClass, conditions, orderBy, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<T> list = LitePal.Tables.query(db, modelClass, conditions, orderBy, "1");
        return list.isEmpty() ? null : list.get(0);
    }
}

package app.core;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import org.litepal.LitePal;

import xin.mycomic.common.model.EntityInfo;

/**
 * Saves every info of a list in one transaction (one row per title and source), for
 * DatabaseMaintenance.runWithRetry: a failure rolls back and throws so the batch is tried again.
 */
public final class DbRetryBatchInfoRunnable implements Runnable {
    public final List<EntityInfo> infos;
    public final String label;
    public final int variant;

    public DbRetryBatchInfoRunnable(List<EntityInfo> infos, String label, int variant) {
        this.infos = infos;
        this.label = label;
        this.variant = variant;
    }

    @Override
    public final void run() {
        DatabaseMaintenance.ensureDatabase();
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (EntityInfo info : infos) {
                if (info != null) {
                    DbRetrySingleInfoRunnable.save(info, label);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

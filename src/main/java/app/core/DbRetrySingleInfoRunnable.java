package app.core;

import xin.mycomic.common.model.EntityInfo;

/**
 * Saves one info, one row per title and source, for DatabaseMaintenance.runWithRetry: a failure
 * throws so the save is tried again.
 */
public final class DbRetrySingleInfoRunnable implements Runnable {
    public final EntityInfo info;
    public final String label;
    public final int variant;

    public DbRetrySingleInfoRunnable(EntityInfo info, String label, int variant) {
        this.info = info;
        this.label = label;
        this.variant = variant;
    }

    @Override
    public final void run() {
        DatabaseMaintenance.ensureDatabase();
        save(info, label);
    }

    static void save(EntityInfo info, String label) {
        if (!info.saveOrUpdate("title = ? AND sourceId = ?", info.getTitle(), String.valueOf(info.getSourceId()))) {
            throw new IllegalStateException("save failed: " + label);
        }
    }
}

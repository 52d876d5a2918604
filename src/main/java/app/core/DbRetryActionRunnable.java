package app.core;

import xin.mycomic.common.model.Entity;

/**
 * Saves one entity, one row per title, for DatabaseMaintenance.runWithRetry: a failure throws so
 * the save is tried again.
 */
public final class DbRetryActionRunnable implements Runnable {
    public final Entity entity;
    public final int variant;

    public DbRetryActionRunnable(Entity entity, int variant) {
        this.entity = entity;
        this.variant = variant;
    }

    @Override
    public final void run() {
        DatabaseMaintenance.ensureDatabase();
        if (!entity.saveOrUpdate("title = ?", entity.getTitle())) {
            throw new IllegalStateException("save failed: " + entity.getTitle());
        }
    }
}

package app.core;

import org.litepal.LitePal;

import the.one.base.BaseApplication;
import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

/**
 * Runs after old-app data was migrated from the home page prompt. The copy replaced the open
 * comic.db, so, as the shelf restore does, the database is reopened, the shelf read again from it
 * and the app restarted. The copied database is the old app's: the one-time shift of its source
 * ids (DatabaseMaintenance.loadEntities), already done on this app's own, is due again.
 */
public final class MigrationCallback implements Runnable {
    public static final MigrationCallback INSTANCE = new MigrationCallback();

    private MigrationCallback() {
    }

    @Override
    public void run() {
        LitePal.initialize(BaseApplication.getInstance());
        SpUtil.getInstance().putBoolean("source_id_updated_v3", false);
        ChapterHelper.refresh();
        ToastUtil.show("数据迁移成功，即将重启");
        AppRestarter.restart();
    }
}

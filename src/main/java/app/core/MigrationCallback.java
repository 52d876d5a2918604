package app.core;

import the.one.base.util.ToastUtil;

/** Runs after old-app data was migrated from the home page prompt: tells the user it worked. */
public final class MigrationCallback implements Runnable {
    public static final MigrationCallback INSTANCE = new MigrationCallback();

    private MigrationCallback() {
    }

    @Override
    public void run() {
        ToastUtil.show("数据迁移成功");
    }
}

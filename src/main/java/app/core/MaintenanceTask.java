package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.litepal.LitePal;

import the.one.base.util.ToastUtil;

/**
 * Database page actions. Mode 0 removes infos no entity refers to, mode 1 compacts the database
 * file (VACUUM); both show the loading dialog and do the work on a new thread (mode 2 for the
 * compaction), then report on the main thread.
 */
public final class MaintenanceTask implements Runnable {
    public final PersonDBFragment fragment;
    public final int mode;

    public MaintenanceTask(PersonDBFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                fragment.showLoadingDialog("正在清理...");
                // PersonDbTask2 with any action above 1 deletes the unreferenced infos.
                new Thread(new PersonDbTask2(fragment, 2)).start();
                return;
            case 1:
                fragment.showLoadingDialog("正在压缩...");
                new Thread(new MaintenanceTask(fragment, 2)).start();
                return;
            default: {
                String before = DatabaseMaintenance.getDatabaseSize(fragment.getContext());
                boolean done;
                try {
                    DatabaseMaintenance.ensureDatabase();
                    LitePal.getDatabase().execSQL("VACUUM");
                    done = true;
                } catch (Exception e) {
                    done = false;
                }
                String after = DatabaseMaintenance.getDatabaseSize(fragment.getContext());
                final boolean success = done;
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    fragment.hideLoadingDialog();
                    ToastUtil.show(success ? "压缩完成：" + before + " → " + after : "压缩失败");
                    fragment.loadStats();
                });
            }
        }
    }
}

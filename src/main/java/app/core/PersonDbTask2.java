/*
 * Runs one of three database-maintenance steps for the personal database screen, chosen by action.
 * Action 0 shows a loading dialog and starts a background thread. Action 1 gathers the database
 * size and per-table row counts, and any other value deletes unreferenced info rows. Actions 1 and
 * other post their results to the main thread with RxAndroid.
 */
package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class PersonDbTask2 implements Runnable {

    public final PersonDBFragment fragment;
    public final int action;

    public PersonDbTask2(PersonDBFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are named cases, so every other value, negative ones included, runs the
        // delete branch.
        switch (action) {
            case 0: {
                PersonDBFragment fragment = this.fragment;

                // The dialog is shown from the thread that runs this task, before the worker
                // thread starts.
                fragment.showLoadingDialog("正在清理...");
                // The worker is a PersonDbTask with action 1, so it is not this class.
                new Thread(new PersonDbTask(fragment, 1)).start();
                return;
            }
            case 1: {
                PersonDBFragment fragment = this.fragment;

                // The size and each of the seven counts are read one after another on the calling
                // thread; only the final delivery switches threads.
                final String databaseSize = DatabaseMaintenance.getDatabaseSize(fragment.getContext());
                final int comicRows = DatabaseMaintenance.countRows("comic");
                final int comicInfoRows = DatabaseMaintenance.countRows("comicinfo");
                final int novelRows = DatabaseMaintenance.countRows("novel");
                final int novelInfoRows = DatabaseMaintenance.countRows("novelinfo");
                final int videoRows = DatabaseMaintenance.countRows("video");
                final int videoInfoRows = DatabaseMaintenance.countRows("videoinfo");
                final int cacheDataRows = DatabaseMaintenance.countRows("cachedata");

                // The counts are passed in the order they were read, so the runnable's parameter
                // order must match that order.
                AndroidSchedulers.mainThread().scheduleDirect(new DatabaseStatsRunnable(
                        fragment, databaseSize, comicRows, comicInfoRows, novelRows,
                        novelInfoRows, videoRows, videoInfoRows, cacheDataRows ));
                return;
            }
            default: {
                PersonDBFragment fragment = this.fragment;

                // The count of deleted rows is forwarded below, tagged with action code 3 for
                // UiActionRunnable.
                final int deleted = DatabaseMaintenance.deleteUnreferencedInfos();

                AndroidSchedulers.mainThread().scheduleDirect(new UiActionRunnable(
                        fragment, deleted, 3 ));
                return;
            }
        }
    }
}

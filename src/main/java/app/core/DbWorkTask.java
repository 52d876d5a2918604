package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Database cleanup run off the main thread for PersonDBFragment; the deleted count is shown on
 * the main thread. Variant 2 deletes the entity rows with a blank title.
 */
public final class DbWorkTask implements Runnable {
    public final PersonDBFragment fragment;
    public final int variant;

    public DbWorkTask(PersonDBFragment fragment, int variant) {
        this.fragment = fragment;
        this.variant = variant;
    }

    @Override
    public final void run() {
        int deleted = 0;
        if (variant == 2) {
            deleted = DatabaseMaintenance.deleteBlankTitleRows();
        }
        AndroidSchedulers.mainThread().scheduleDirect(new UiActionRunnable(fragment, deleted, 3));
    }
}

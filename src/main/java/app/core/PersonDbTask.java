/*
 * Runnable for a person database fragment, with the work chosen by type. Type 0 shows a loading
 * dialog and starts a new thread that runs a DbWorkTask of type 2. Any other type deletes the
 * expired cache and posts the deleted count back to the fragment on the Android main thread.
 */
package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Objects;

public final class PersonDbTask implements Runnable {

    public final int type;

    public final PersonDBFragment fragment;

    public PersonDbTask(PersonDBFragment personDBFragment, int type) {
        this.type = type;
        this.fragment = personDBFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                PersonDBFragment personDBFragment = this.fragment;
                personDBFragment.showLoadingDialog("");
                new Thread(new DbWorkTask(personDBFragment, 2)).start();
                break;
            default:
                PersonDBFragment personDBFragment2 = this.fragment;
                Objects.requireNonNull(personDBFragment2);
                // Runs on the calling thread; its int result is passed to a FragmentTask of type
                // 1.
                int deleted = DatabaseMaintenance.deleteExpiredCache();
                AndroidSchedulers.mainThread().scheduleDirect(new FragmentTask(personDBFragment2, deleted, 1));
                break;
        }
    }
}

/*
 * Runs one of two shelf jobs on the given fragment, chosen by mode. Mode 0 loads and sorts the
 * fragment's entities, then posts a BatchSaveRunnable holding them to the Android main thread; any
 * other mode refreshes the tag bar and reloads the entities when a tag filter is set.
 */
package app.core;

import com.qc.common.ui.fragment.ShelfItemFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import xin.mycomic.common.model.Entity;

public final class ShelfTask implements Runnable {
    public final ShelfItemFragment fragment;
    public final int mode;

    public ShelfTask(ShelfItemFragment shelfItemFragment, int mode) {
        this.fragment = shelfItemFragment;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ShelfItemFragment fragment = this.fragment;
                int code = ShelfItemFragment.DEFAULT_CODE;
                List<Entity> entities = fragment.sortEntities(this.fragment.loadEntities());
                // Only the handoff of the sorted list is posted to the main thread; the loading
                // and sorting above run on whichever thread calls run.
                AndroidSchedulers.mainThread().scheduleDirect(new BatchSaveRunnable(this.fragment, entities, 11));
                break;
            }
            case 1: {
                ShelfItemFragment f = this.fragment;
                int code = ShelfItemFragment.DEFAULT_CODE;
                f.refreshTagBar();
                // A tagFilter of 0 leaves the current entities in place; any other value reloads
                // them.
                if (this.fragment.tagFilter != 0) {
                    this.fragment.reloadEntities();
                }
                break;
            }
            default: {
                ShelfItemFragment shelfItemFragment = this.fragment;
                int code = ShelfItemFragment.DEFAULT_CODE;
                shelfItemFragment.refreshTagBar();
                if (this.fragment.tagFilter != 0) {
                    this.fragment.reloadEntities();
                    break;
                }
                break;
            }
        }
    }
}

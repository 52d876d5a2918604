package app.core;

import android.view.View;

import com.qc.common.ui.fragment.ShelfItemFragment;

/**
 * A chip of the shelf's tag bar: selects its tag filter (0 shows all) and reloads the list.
 */
public final class TagClickListener implements View.OnClickListener {
    public final ShelfItemFragment fragment;
    public final int tagFilter;

    public TagClickListener(ShelfItemFragment fragment, int tagFilter) {
        this.fragment = fragment;
        this.tagFilter = tagFilter;
    }

    @Override
    public final void onClick(View view) {
        // Clicking the selected chip again changes nothing.
        if (fragment.tagFilter == tagFilter) {
            return;
        }
        fragment.tagFilter = tagFilter;
        fragment.reloadEntities();
        fragment.refreshTagBar();
    }
}

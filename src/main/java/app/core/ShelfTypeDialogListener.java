/*
 * Handles a choice in the shelf filter dialog. It dismisses the dialog, builds a fresh ShelfFilter
 * from the checked index, stores it on the fragment and refreshes the manage button text. It then
 * reloads, sorts and rebinds the entities of the page currently shown and posts ShelfTask with
 * mode 1 on that page's view.
 */
package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;

import java.util.Objects;

public final class ShelfTypeDialogListener implements DialogInterface.OnClickListener {
    public final ShelfFragment shelfFragment;

    public ShelfTypeDialogListener(ShelfFragment fragment) {
        this.shelfFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int checkedItem) {
        ShelfFragment shelfFragment = this.shelfFragment;
        Objects.requireNonNull(shelfFragment);
        dialogInterface.dismiss();
        // A new filter is built for every choice, so at most one flag is set. Index 0 or any index
        // above 3 leaves all flags false.
        ShelfFilter filter = new ShelfFilter();
        if (checkedItem == 1) {
            filter.unfinishedOnly = true;
        } else if (checkedItem == 2) {
            filter.completedOnly = true;
        } else if (checkedItem == 3) {
            filter.updatedOnly = true;
        }
        shelfFragment.filterState = filter;
        shelfFragment.updateManageButtonText();
        // The page is looked up by the pager's current position, and nothing further happens when
        // that slot holds null.
        ShelfItemFragment shelfItemFragment = (ShelfItemFragment) shelfFragment.fragments.get(shelfFragment.mViewPager.getCurrentItem());
        if (shelfItemFragment != null) {
            // The loaded list is stored first, then replaced by its sorted version before
            // reloadEntities runs.
            shelfItemFragment.entities = shelfItemFragment.sortEntities(shelfItemFragment.entities = shelfItemFragment.loadEntities());
            shelfItemFragment.reloadEntities();
            BaseQuickAdapter adapter = shelfItemFragment.adapter;
            // The adapter and the view are each checked for null, so a page without them still has
            // its entities updated.
            if (adapter != null) {
                adapter.setNewInstance(shelfItemFragment.entities);
            }
            View recycleView = shelfItemFragment.recycleView;
            if (recycleView != null) {
                recycleView.post(new ShelfTask(shelfItemFragment, 1));
            }
        }
    }
}

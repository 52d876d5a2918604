package app.core;

import android.content.DialogInterface;

import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.fragment.ShelfItemFragment;

/**
 * Sort picker of the shelf. Picking the current sort type again flips the direction; picking
 * another type keeps the direction. The open shelf page is then sorted again.
 */
public final class SortChoiceListener implements DialogInterface.OnClickListener {
    public final ShelfFragment fragment;
    public final int currentIndex;
    public final boolean ascending;

    public SortChoiceListener(ShelfFragment fragment, int currentIndex, boolean ascending) {
        this.fragment = fragment;
        this.currentIndex = currentIndex;
        this.ascending = ascending;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == currentIndex) {
            SettingEnum.SHELF_SORT_ASCENDING.setValue(!ascending);
        } else {
            // The stored sort type is 1-based.
            SettingEnum.SHELF_SORT_TYPE.setValue(which + 1);
        }
        fragment.updateManageButtonText();
        if (fragment.fragments == null || fragment.fragments.isEmpty() || fragment.mViewPager == null) {
            return;
        }
        int index = fragment.mViewPager.getCurrentItem();
        if (index >= 0 && index < fragment.fragments.size()) {
            ShelfItemFragment page = (ShelfItemFragment) fragment.fragments.get(index);
            if (page != null) {
                page.reloadEntities();
            }
        }
    }
}

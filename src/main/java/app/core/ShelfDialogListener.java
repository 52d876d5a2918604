/*
 * Handles the two rows of a shelf menu dialog. Each row opens a single-choice dialog on the
 * fragment, but only while the fragment has an activity and is not detached. Row 0 opens the
 * sort-type choice, and row 1 opens the filter choice. Any other row only dismisses the dialog.
 */
package app.core;

import android.content.DialogInterface;

import com.qc.common.en.SettingEnum;
import com.qc.common.en.SortType;
import com.qc.common.ui.fragment.ShelfFragment;

import the.one.base.util.QMUIDialogUtil;

public final class ShelfDialogListener implements DialogInterface.OnClickListener {
    public final ShelfFragment fragment;

    public ShelfDialogListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // This is the filter row's preselected index. The sort branch reuses it as its loop
        // counter, starting from zero.
        int checked = 0;
        if (which == 0) {
            ShelfFragment shelf = this.fragment;
            if (shelf._mActivity != null && !shelf.isDetached()) {
                // The stored setting is one-based, so a stored 3 preselects row 2. A value that
                // falls outside the names array falls back to row 0.
                int sortIndex = ((Integer) SettingEnum.SHELF_SORT_TYPE.value()).intValue() - 1;
                if (sortIndex < 0 || sortIndex >= shelf.sortTypeNames.length) {
                    sortIndex = 0;
                }
                boolean ascending = (Boolean) SettingEnum.SHELF_SORT_ASCENDING.value();
                CharSequence[] names = new CharSequence[shelf.sortTypeNames.length];
                int next;
                for (; checked < shelf.sortTypeNames.length; checked = next) {
                    next = checked + 1;
                    // Row i is labelled with the sort type of code i + 1, so rows line up with the
                    // one-based setting.
                    names[checked] = SortType.fromCode(next).getName();
                }
                QMUIDialogUtil.showSingleChoiceDialog(shelf._mActivity, names, sortIndex,
                        new SortChoiceListener(shelf, sortIndex, ascending));
            }
        } else if (which == 1) {
            ShelfFragment shelf = this.fragment;
            if (shelf._mActivity != null && !shelf.isDetached()) {
                ShelfFilter filter = shelf.filterState;
                // The flags are tested in this order, so unfinished wins if several are set. With
                // no flag set, row 0 stays selected.
                if (filter.unfinishedOnly) {
                    checked = 1;
                } else if (filter.updatedOnly) {
                    checked = 3;
                } else if (filter.completedOnly) {
                    checked = 2;
                }
                QMUIDialogUtil.showSingleChoiceDialog(shelf._mActivity, shelf.filterNames, checked,
                        new ShelfTypeDialogListener(shelf));
            }
        }

    }
}

package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qc.common.ui.activity.CrashActivity;
import com.qc.common.ui.fragment.ShelfFragment;

import the.one.base.util.QMUIDialogUtil;

/**
 * Mode 3: the website button of the crash screen opens the app's website. Mode 8 (and others):
 * the filter button of the shelf opens the filter picker with the current filter checked.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public FilterClickListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 3: {
                CrashActivity activity = (CrashActivity) target;
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reader.example")));
                return;
            }
            default: {
                ShelfFragment shelf = (ShelfFragment) target;
                if (shelf._mActivity == null || shelf.isDetached()) {
                    return;
                }
                ShelfFilter filter = shelf.filterState;
                // Items follow filterNames: 0 none, 1 unfinished, 2 completed, 3 updated.
                int checked = 0;
                if (filter.unfinishedOnly) {
                    checked = 1;
                } else if (filter.completedOnly) {
                    checked = 2;
                } else if (filter.updatedOnly) {
                    checked = 3;
                }
                QMUIDialogUtil.showSingleChoiceDialog(shelf._mActivity, shelf.filterNames, checked,
                        new ShelfTypeDialogListener(shelf));
            }
        }
    }
}

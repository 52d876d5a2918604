/*
 * Dialog action that dismisses the dialog and then clicks one of two views on the fragment,
 * choosing by whether ChapterHelper.getItems() is empty.
 */
package app.core;

import com.qc.common.ui.fragment.PersonFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public final class PersonDialogClickListener implements QMUIDialogAction.ActionListener {
    public final PersonFragment fragment;

    public PersonDialogClickListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // An empty item list leads to fragment.v22; otherwise fragment.v21 is clicked.
        if (ChapterHelper.getItems().isEmpty()) {
            fragment.v22.performClick();
        } else {
            fragment.v21.performClick();
        }
    }
}

package app.core;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Shared dialog actions that only close the dialog.
 */
public final class DialogActions {
    public static final QMUIDialogAction.ActionListener CANCEL = (dialog, index) -> dialog.cancel();
    public static final QMUIDialogAction.ActionListener DISMISS = (dialog, index) -> dialog.dismiss();

    private DialogActions() {
    }
}

package core;

import com.qc.common.ui.activity.AdActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Dialog actions of AdActivity. Kind 6: the migration offer was declined, so the dialog closes and
 * the normal start (loadUserInit) continues.
 */
public final class DialogActionDispatcher implements QMUIDialogAction.ActionListener {
    public final AdActivity activity;
    public final int kind;

    public DialogActionDispatcher(AdActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        if (kind == 6) {
            activity.loadUserInit();
        }
    }
}

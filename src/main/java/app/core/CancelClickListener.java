package app.core;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * "取消" of a migration prompt: closes the dialog and continues with the given runnable (the
 * skipped path). Kind 0 comes from LegacyAppMigrator, kind 1 from the home migration prompt.
 */
public final class CancelClickListener implements QMUIDialogAction.ActionListener {
    public final Runnable next;
    public final int kind;

    public CancelClickListener(Runnable next, int kind) {
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        if (next != null) {
            next.run();
        }
    }
}

package app.core;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** Dialog action that only closes its dialog (the "取消" button). */
public final class DismissDialogAction implements QMUIDialogAction.ActionListener {

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}

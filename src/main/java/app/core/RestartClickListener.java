package app.core;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** "重启" of the server-not-connected dialog: closes it and restarts the app. */
public final class RestartClickListener implements QMUIDialogAction.ActionListener {
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        AppRestarter.restart();
    }
}

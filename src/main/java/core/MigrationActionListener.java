package core;

import com.qc.common.ui.activity.AdActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.core.LegacyAppMigrator;

/**
 * "确认" on AdActivity's migration offer: runs the legacy data migration, then the normal start
 * (loadUserInit) continues whether or not anything was copied.
 */
public final class MigrationActionListener implements QMUIDialogAction.ActionListener {
    public final AdActivity activity;

    public MigrationActionListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        LegacyAppMigrator.checkMigration(activity, new Runnable() {
            @Override
            public void run() {
                activity.loadUserInit();
            }
        }, null);
    }
}

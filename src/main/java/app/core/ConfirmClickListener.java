package app.core;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Kind 0, "唤醒/导入" of LegacyAppMigrator.checkMigration: the old app has been woken, so its data
 * is copied now; onMigrated runs only when something was copied, onSkipped runs afterwards either
 * way.
 */
public final class ConfirmClickListener implements QMUIDialogAction.ActionListener {
    public final Context context;
    public final Runnable onMigrated;
    public final Runnable onSkipped;
    public final int kind;

    public ConfirmClickListener(Context context, Runnable onMigrated, Runnable onSkipped, int kind) {
        this.context = context;
        this.onMigrated = onMigrated;
        this.onSkipped = onSkipped;
        this.kind = kind;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        if (LegacyAppMigrator.migrateLegacyData(context)) {
            LegacyAppMigrator.runIfNotNull(onMigrated);
        }
        LegacyAppMigrator.runIfNotNull(onSkipped);
    }
}

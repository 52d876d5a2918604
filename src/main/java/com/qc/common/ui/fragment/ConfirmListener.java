/*
 * Dialog action that closes its dialog and then calls the stored Runnable's run() directly in the
 * click callback, without starting a new thread.
 */
package com.qc.common.ui.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 确认对话框监听器
 */
public final class ConfirmListener implements QMUIDialogAction.ActionListener {
    public final Runnable runnable;

    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        dialog.dismiss();
        runnable.run();
    }

    public ConfirmListener(Runnable runnable) {
        this.runnable = runnable;
    }
}

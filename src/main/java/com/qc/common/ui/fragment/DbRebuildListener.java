/*
 * Dialog action that ignores its dialog and index and only calls AppRestarter.restart() when
 * clicked.
 */
package com.qc.common.ui.fragment;

import app.core.AppRestarter;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 数据库重建对话框监听器
 */
public final class DbRebuildListener implements QMUIDialogAction.ActionListener {
    @Override
    public final void onClick(QMUIDialog dialog, int i) {
        AppRestarter.restart();
    }
}

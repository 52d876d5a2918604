/*
 * Dialog action listener that only dismisses the dialog it was clicked in, whatever the action
 * index.
 */
package com.qc.common.ui.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

// 弹窗关闭功能的点击事件监听器
public final class DismissClickListener implements QMUIDialogAction.ActionListener {
    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}

/*
 * Runs after a PersonDBFragment cleanup. It hides the loading dialog, toasts the number of deleted
 * records, then calls loadStats.
 */
package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import the.one.base.util.ToastUtil;

public final class ClearDoneRunnable implements Runnable {
    public final PersonDBFragment fragment;
    public final int deletedCount;
    @Override
    public final void run() {
        PersonDBFragment target = fragment;
        // Despite its name, defaultValue is the deleted count given to the constructor.
        int defaultValue = deletedCount;
        target.hideLoadingDialog();
        // The toast reads "cleanup complete, N records deleted in total".
        ToastUtil.show("清理完成，共删除 " + defaultValue + " 条记录");
        target.loadStats();
    }
    public ClearDoneRunnable(PersonDBFragment fragment, int defaultValue) {
        this.fragment = fragment;
        deletedCount = defaultValue;
    }
}

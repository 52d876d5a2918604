package app.core;

import com.qc.common.ui.fragment.PersonDBFragment;

import the.one.base.util.QMUIDialogUtil;

/**
 * Reports the full rebuild of the database page. After a successful rebuild the app must restart
 * to reopen the new database, so the dialog's action restarts it.
 */
public final class RebuildResultTask implements Runnable {
    public final PersonDBFragment.RebuildConfirmAction holder;
    public final boolean success;

    public RebuildResultTask(PersonDBFragment.RebuildConfirmAction holder, boolean success) {
        this.holder = holder;
        this.success = success;
    }

    @Override
    public final void run() {
        PersonDBFragment fragment = holder.fragment;
        fragment.hideLoadingDialog();
        if (success) {
            QMUIDialogUtil.showSimpleDialog(fragment.getContext(), "重建完成", "数据库已重建，重启App后生效。",
                    new com.qc.common.ui.fragment.DbRebuildListener()).setCancelable(false);
        } else {
            QMUIDialogUtil.showSimpleDialog(fragment.getContext(), "重建失败", "数据库未改动，请稍后重试");
            fragment.loadStats();
        }
    }
}

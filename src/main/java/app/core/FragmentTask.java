/*
 * Runs one of two deferred UI steps chosen by mode, with position reused as its argument: mode 0
 * moves a novel reader to a position, and any other mode ends a database cleanup and reports how
 * many records were deleted.
 */
package app.core;

import com.qc.common.ui.fragment.NovelPageReaderFragment;
import com.qc.common.ui.fragment.PersonDBFragment;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.ToastUtil;

/**
 * 按 mode 执行的任务：0 为小说阅读页跳转到指定位置，其他为数据库清理完成提示
 */
public final class FragmentTask implements Runnable {
    public final BaseFragment fragment;
    public final int position;
    public final int mode;

    public FragmentTask(BaseFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The fragment must be the subclass that matches the mode, or the cast throws
                // ClassCastException.
                NovelPageReaderFragment f = (NovelPageReaderFragment) fragment;
                f.layoutManager.scrollToPositionWithOffset(position, 0);
                f.currentPosition = position;
                break;
            default:
                PersonDBFragment dbFrag = (PersonDBFragment) fragment;
                // In cleanup mode position carries the deleted record count, so 12 produces a
                // toast reporting 12 deleted records.
                int deletedCount = this.position;
                dbFrag.hideLoadingDialog();
                ToastUtil.show("清理完成，共删除 " + deletedCount + " 条记录");
                dbFrag.loadStats();
                break;
        }
    }
}

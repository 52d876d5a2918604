/*
 * Runnable branching on an action code: 0 shows a "Notice" dialog saying the resource has been
 * banned, and any other value replaces the fragment's chapter list with an empty one and refreshes
 * the UI.
 */
package app.core;

import com.qc.common.ui.fragment.ChapterItemFragment;

import java.util.ArrayList;
import java.util.Objects;

import the.one.base.util.QMUIDialogUtil;

public final class ChapterRunnable implements Runnable {
    public final int action;
    public final ChapterItemFragment fragment;

    @Override
    public final void run() {
        int action = this.action;
        ChapterItemFragment fragment = this.fragment;
        switch (action) {
            case 0:
                QMUIDialogUtil.showSimpleDialog(fragment._mActivity, "提示", "该资源已被封禁！");
                return;
            default:
                // A null fragment fails here with NullPointerException before the chapter list is
                // touched.
                Objects.requireNonNull(fragment);
                fragment.chapterList = new ArrayList(new ArrayList());
                fragment.refreshUi();
                return;
        }
    }
    public ChapterRunnable(ChapterItemFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}

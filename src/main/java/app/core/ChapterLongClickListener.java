/*
 * Long-click handler for the chapter screen whose action depends on type. Type 0 copies the title
 * text to the clipboard and returns false, so the event is not consumed. Any other type opens the
 * entity dialog, with TaskRunnable action 10 for the fragment, but only when the entity exists and
 * has status 1.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.fragment.ChapterFragment;

import xin.mycomic.common.model.Entity;

public final class ChapterLongClickListener implements View.OnLongClickListener {
    public final ChapterFragment fragment;
    public final int type;

    public ChapterLongClickListener(ChapterFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean z = false;
        switch (type) {
            case 0:
                ChapterFragment chapterFragment = this.fragment;
                int i = ChapterFragment.defaultIndex;
                UpdateUtil.copyToClipboard(chapterFragment._mActivity, (String) chapterFragment.titleView.getText());
                return false;
            default:
                ChapterFragment chapterFragment2 = this.fragment;
                Entity book = chapterFragment2.entity;
                // A missing entity or any other status shows nothing and returns false, so the
                // event is left to other handlers.
                if (book != null && book.getStatus() == 1) {
                    ChapterHelper.showEntityDialog(chapterFragment2._mActivity, chapterFragment2.entity, new TaskRunnable(chapterFragment2, 10));
                    z = true;
                }
                return z;
        }
    }
}

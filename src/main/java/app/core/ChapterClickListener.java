/*
 * Handles clicks on a chapter screen by telling the currently selected child fragment which
 * chapter to load, or by showing a fail tip when there are no chapters. The action code picks the
 * chapter: 0 loads the last entry of the chapter list, and any other value loads the stored
 * current chapter id.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;

import java.util.List;

import the.one.base.ui.fragment.BaseFragment;

import xin.mycomic.common.model.ChapterInfo;

public final class ChapterClickListener implements View.OnClickListener {
    public final int action;
    public final ChapterFragment fragment;

    public ChapterClickListener(ChapterFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ChapterFragment f = fragment;
                if (f.hasChapters()) {
                    // An index past the end of the child list falls back to the first fragment.
                    // For example, INDEX 3 with 2 fragments becomes 0, and that reset is written
                    // back to the fragment.
                    if (f.fragments.size() <= f.INDEX) {
                        f.INDEX = 0;
                    }
                    List<ChapterInfo> chapterInfoList = f.entity.getInfo().getChapterInfoList();
                    // With chapters A, B, C this picks C, the list's final element.
                    ChapterInfo info = chapterInfoList.get(chapterInfoList.size() - 1);
                    ChapterItemFragment cf = (ChapterItemFragment) f.fragments.get(f.INDEX);
                    cf.loadChapter(info.getId());
                } else {
                    f.showFailTips("\u6682\u65e0\u6570\u636e");
                }
                break;

            default:
                ChapterFragment f1 = fragment;
                if (f1.hasChapters()) {
                    if (f1.fragments.size() <= f1.INDEX) {
                        f1.INDEX = 0;
                    }
                    BaseFragment baseFragment = f1.fragments.get(f1.INDEX);
                    // Only ChapterItemFragment children can load a chapter, so other fragment
                    // types leave the click with no effect.
                    if (baseFragment instanceof ChapterItemFragment) {
                        ChapterItemFragment cf = (ChapterItemFragment) baseFragment;
                        cf.loadChapter(f1.entity.getInfo().getCurChapterId());
                    }
                } else {
                    f1.showFailTips("\u6682\u65e0\u6570\u636e");
                }
                break;

        }
    }
}

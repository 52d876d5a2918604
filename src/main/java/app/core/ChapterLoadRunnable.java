package app.core;

import com.qc.common.ui.adapter.ChapterItemAdapter;
import com.qc.common.ui.fragment.ChapterItemFragment;

import xin.mycomic.common.model.ChapterInfo;

/**
 * Kind 0 tells that the chapter could not be found; any other kind shows the fragment's chapter
 * list and scrolls to the chapter being read.
 */
public final class ChapterLoadRunnable implements Runnable {
    public final ChapterItemFragment fragment;
    public final int kind;

    public ChapterLoadRunnable(ChapterItemFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChapterItemFragment f = fragment;
        switch (kind) {
            case 0:
                f.showFailTips("章节加载失败，请刷新后重试");
                break;
            default:
                if (f.adapter instanceof ChapterItemAdapter) {
                    ((ChapterItemAdapter) f.adapter).entity = f.entity;
                }
                if (f.chapterList == null) {
                    // No list yet: the page keeps loading until the parent delivers one.
                    f.showLoadingPage();
                    return;
                }
                f.onComplete(f.chapterList);
                if (f.entity != null && f.entity.getInfo() != null) {
                    int current = f.entity.getInfo().getCurChapterId();
                    for (int i = 0; i < f.chapterList.size(); i++) {
                        if (((ChapterInfo) f.chapterList.get(i)).getId() == current) {
                            f.scrollToIndex(i);
                            break;
                        }
                    }
                }
                break;
        }
    }
}

/*
 * Handles three detail-screen buttons. Every action needs the entity and its current info. The two
 * chapter actions work on the chapter page the view pager is showing. Switching source changes
 * shared state: it sets the entity's info and source id, publishes the entity under "MAP_ENTITY",
 * saves it and requests the server again.
 */
package app;

import android.view.View;

import app.core.DatabaseMaintenance;
import app.core.SourceRegistry;

import com.qc.common.en.data.Data;
import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import the.one.base.ui.fragment.BaseFragment;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

/**
 * Detail screen navigation: 0 opens the chapter after the current one, 1 scrolls the chapter
 * list to the current chapter, any other action picks another source for the entity.
 */
public final class ChapterNavClickListener implements View.OnClickListener {
    public final ChapterFragment fragment;
    public final int action;

    public ChapterNavClickListener(ChapterFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ChapterFragment f = fragment;
        // All branches read entity.getInfo(), so this check stops each action before it can
        // dereference null.
        if (f.entity == null || f.entity.getInfo() == null) {
            f.showFailTips("数据无效");
            return;
        }
        switch (action) {
            case 0: {
                ChapterItemFragment page = currentPage();
                // The next chapter is found by id, not by position. With current id 7 the target
                // is 8, so a gap such as 7 followed by 9 is reported as no next chapter.
                int next = f.entity.getInfo().getCurChapterId() + 1;
                // page is null when the pager shows something other than a chapter page.
                if (page == null || !f.hasChapters()) {
                    f.showFailTips("暂无数据");
                } else if (!containsChapter(f.entity.getInfo().getChapterInfoList(), next)) {
                    f.showFailTips("没有下一章了");
                } else {
                    page.loadChapter(next);
                }
                return;
            }
            case 1: {
                ChapterItemFragment page = currentPage();
                if (page == null || page.chapterList == null) {
                    return;
                }
                int current = f.entity.getInfo().getCurChapterId();
                for (int i = 0; i < page.chapterList.size(); i++) {
                    // This is a linear search by id. The index i is a position in this page's own
                    // list, which is the index scrollToIndex expects.
                    if (((ChapterInfo) page.chapterList.get(i)).getId() == current) {
                        page.scrollToIndex(i);
                        return;
                    }
                }
                // The loop ended without a match, so the current chapter is not among this page's
                // chapters.
                f.showFailTips("当前章节不在此列表中");
                return;
            }
            default: {
                List<EntityInfo> infoList = f.entity.getInfoList();
                if (infoList == null || infoList.isEmpty()) {
                    f.showFailTips("暂无其他数据源");
                    return;
                }
                String[] names = new String[infoList.size()];
                for (int i = 0; i < names.length; i++) {
                    Source source = SourceRegistry.findSource(infoList.get(i).getSourceId());
                    // An id the registry does not know is listed as its number, so every entry
                    // keeps a menu label and indexes stay aligned with infoList.
                    names[i] = source != null ? source.getSourceName() : String.valueOf(infoList.get(i).getSourceId());
                }
                new QMUIDialog.MenuDialogBuilder(f.getContext())
                        .addItems(names, (dialog, which) -> {
                            dialog.dismiss();
                            EntityInfo info = infoList.get(which);
                            // This is an identity check: choosing the entry that is already
                            // current closes the menu without reloading.
                            if (info == f.entity.getInfo()) {
                                return;
                            }
                            // The chosen source's entry becomes current and is loaded afresh.
                            f.entity.setInfo(info);
                            // The steps run in order: set the state, publish the entity, update
                            // child fragments and views, save it, then request the chosen source's
                            // detail.
                            f.entity.setSourceId(info.getSourceId());
                            Data.putExtra("MAP_ENTITY", f.entity);
                            f.updateFragmentEntities();
                            f.refreshViews();
                            DatabaseMaintenance.saveEntityByMode(f.entity, 1);
                            f.requestServer();
                        })
                        .show();
            }
        }
    }

    /**
     * An out-of-range pager index falls back to page 0; with 3 pages, index 5 gives page 0. The
     * result is null for an empty pager or a page that is not a chapter page.
     */
    public final ChapterItemFragment currentPage() {
        if (fragment.fragments.isEmpty()) {
            return null;
        }
        int index = fragment.mViewPager.getCurrentItem();
        BaseFragment page = fragment.fragments.get(index < fragment.fragments.size() ? index : 0);
        return page instanceof ChapterItemFragment ? (ChapterItemFragment) page : null;
    }

    /**
     * This is a linear scan by id and returns false for an empty list.
     */
    public static boolean containsChapter(List<ChapterInfo> chapters, int id) {
        for (ChapterInfo chapter : chapters) {
            if (chapter.getId() == id) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Both buttons first require loaded chapters. Action 0 takes the shown pager page and scrolls it
 * to its last adapter item. Any other action flips the entity's order flag, re-sorts the chapters,
 * rebuilds the chapter pages and saves the entity so the order persists.
 */
package app;

import android.view.View;

import app.core.ChapterHelper;

import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;

import the.one.base.ui.fragment.BaseFragment;

/**
 * Detail screen list actions: 0 scrolls the shown chapter list to its end, any other action
 * reverses the chapter order.
 */
public final class ChapterScrollClickListener implements View.OnClickListener {
    public final ChapterFragment fragment;
    public final int action;

    public ChapterScrollClickListener(ChapterFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ChapterFragment f = fragment;
        if (!f.hasChapters()) {
            f.showFailTips("暂无数据");
            return;
        }
        if (action == 0) {
            if (f.fragments.isEmpty()) {
                return;
            }
            int index = f.mViewPager.getCurrentItem();
            // An out-of-range pager index falls back to page 0.
            BaseFragment page = f.fragments.get(index < f.fragments.size() ? index : 0);
            if (page instanceof ChapterItemFragment) {
                ChapterItemFragment itemFragment = (ChapterItemFragment) page;
                int count = itemFragment.getAdapter().getData().size();
                // An empty adapter is skipped, because count - 1 would be -1.
                if (count > 0) {
                    itemFragment.scrollToIndex(count - 1);
                }
            }
        } else {
            // Order 0 lists the newest chapter first, order 1 the oldest.
            f.entity.getInfo().setOrder(f.entity.getInfo().getOrder() == 0 ? 1 : 0);
            // The sort must run before the pages update, so that they get the new order.
            f.sortChapters();
            f.updateChapterFragments();
            ChapterHelper.saveEntity(f.entity);
        }
    }
}

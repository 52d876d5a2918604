/*
 * Handles clicks on the chapter screen, with the action chosen at construction: 0 scrolls the
 * current chapter page back to its top, 1 shows a lazily built popup menu, and any other value
 * toggles the favorite state of the shown entity and saves it.
 */
package app.core;

import android.view.View;

import com.qc.common.ui.fragment.ChapterFragment;
import com.qc.common.ui.fragment.ChapterItemFragment;

import java.util.List;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIPopupUtil;

public final class ChapterClickListener2 implements View.OnClickListener {
    public final int action; // 0=返回顶部, 1=菜单, 其他=切换状态
    public final ChapterFragment chapterFragment;

    public ChapterClickListener2(ChapterFragment chapterFragment, int action) {
        this.action = action;
        this.chapterFragment = chapterFragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Guards against having no pages or an INDEX past the end, either of which would
                // make get throw.
                if (chapterFragment.fragments.isEmpty() || chapterFragment.INDEX >= chapterFragment.fragments.size())
                    return;
                BaseFragment fr = chapterFragment.fragments.get(chapterFragment.INDEX);
                if (fr instanceof ChapterItemFragment) {
                    ChapterItemFragment fragment = (ChapterItemFragment) fr;
                    List<?> items = fragment.getAdapter().getData();
                    // Scrolling an empty list to index 0 is skipped.
                    if (!items.isEmpty()) fragment.scrollToIndex(0);
                }
                break;
            case 1:
                // The popup is built once and cached in subscription, so later clicks reuse it;
                // its item clicks go to a DelegatingListener with code 5.
                if (chapterFragment.subscription == null)
                    chapterFragment.subscription = QMUIPopupUtil.createListPop(chapterFragment._mActivity, chapterFragment.menuItems, new DelegatingListener(chapterFragment, 5));
                chapterFragment.subscription.show(chapterFragment.menuButton);
                break;
            default:
                if (chapterFragment.entity != null) {
                    // Status 1 means favorited: a status of 1 gives fav false, which unfavorites,
                    // and any other status gives true; the UI, stored status, saved entity and tag
                    // indicators are then updated in that order.
                    boolean fav = chapterFragment.entity.getStatus() != 1;
                    chapterFragment.setFavoriteState(fav, true);
                    ChapterHelper.updateStatus(chapterFragment.entity, fav ? 1 : 0);
                    DatabaseMaintenance.saveEntityByMode(chapterFragment.entity, 1);
                    chapterFragment.updateTagIndicators();
                }
                break;
        }
    }
}

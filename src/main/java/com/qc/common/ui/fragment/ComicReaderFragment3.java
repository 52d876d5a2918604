/*
 * Mirrored form of the horizontal comic pager: content lists are passed through
 * StringUtil.swapList before display, positions are mapped back with size minus 1 minus index, and
 * the volume keys move in the opposite direction from the parent.
 */
package com.qc.common.ui.fragment;

import android.view.KeyEvent;

import java.util.List;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.util.StringUtil;

public class ComicReaderFragment3 extends ComicReaderFragment2 {
    @Override
    public final boolean onVolumeKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (canScrollTo(currentIndex + 1)) {
                recycleView.scrollToPosition(currentIndex + 1);
            } else {
                prevButton.performClick();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (canScrollTo(currentIndex - 1)) {
                recycleView.scrollToPosition(currentIndex - 1);
            } else {
                nextButton.performClick();
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onComplete(List<Content> list) {
        StringUtil.swapList(list);
        // The reader opens on the mirrored position of lastIndex: with 20 pages and lastIndex 4,
        // it scrolls to 15. Load-more is switched off after every completion.
        int order = list.size() - 1 - lastIndex;
        recycleView.scrollToPosition(order);
        super.onComplete(list);
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public final int reverseIndex(int index) {
        return contents.size() - 1 - index;
    }
}

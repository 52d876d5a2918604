/*
 * Click handler for reader controls bound to a BaseReaderFragment. The code value picks the
 * action: 0 moves to the next chapter, and any other value starts auto-scrolling toward the end of
 * the list. The handler reads and changes the fragment's shared reading state directly, including
 * contents, currentIndex, currentChapter, the RecyclerView and the seek bar.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.qc.common.ui.fragment.BaseReaderFragment;

import xin.mycomic.common.model.Content;

public final class ReaderClickListener implements View.OnClickListener {

    public final BaseReaderFragment fragment;

    public final int code;

    public ReaderClickListener(BaseReaderFragment base3, int value) {
        code = value;
        fragment = base3;
    }

    @Override
    public final void onClick(View v) {
        switch (code) {
            case 0 -> {
                BaseReaderFragment base3Fragment = fragment;
                Content content = base3Fragment.contents.get(base3Fragment.currentIndex);
                // This path scans forward from currentIndex for the first item whose chapter id is
                // one higher. For example, if the current item is in chapter 3, the first
                // chapter-4 item is scrolled to the top and the seek bar is reset to 0.
                if (content.getTotal() < base3Fragment.contents.size()) {
                    for (int i = base3Fragment.currentIndex; i < base3Fragment.contents.size(); i++) {
                        if (content.getChapterId() + 1 == base3Fragment.contents.get(i).getChapterId()) {
                            ((LinearLayoutManager) base3Fragment.recycleView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            base3Fragment.seekBar.setProgress(0);
                            return;
                        }
                    }

                }
                // When no loaded item matched, the handler asks for the chapter one step ahead. If
                // that chapter does not exist, a failure tip is shown. Otherwise the fragment
                // switches chapter and reloads from position 0.
                int i2 = base3Fragment.getTargetChapter(base3Fragment.currentChapter, 1);
                if (!base3Fragment.hasChapter(i2)) {
                    base3Fragment.showFailTips("");
                } else {
                    base3Fragment.switchChapter(i2);
                    base3Fragment.firstLoadPosition = 0;
                    base3Fragment.onFirstLoading();
                }
            }
            default -> {
                BaseReaderFragment base3Fragment2 = fragment;
                base3Fragment2.autoScrollButton.setCheck(true);
                base3Fragment2.startAutoScroll();
                // Passing the item count as the target scrolls the list to its end.
                base3Fragment2.recycleView.smoothScrollToPosition(base3Fragment2.recycleView.getAdapter().getItemCount());
                // keep the screen on
                base3Fragment2._mActivity.getWindow().addFlags(128);
            }
        }
    }
}

/*
 * Posted for a ChapterItemFragment. Kind 0 shows a failure tip reading "invalid data"; any other
 * kind refreshes the fragment's adapter.
 */
package app.core;

import com.qc.common.ui.fragment.ChapterItemFragment;

public final class ChapterTipRunnable implements Runnable {
    public final ChapterItemFragment fragment;
    public final int kind;
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                fragment.showFailTips("数据无效");
                break;
            // Every nonzero kind, negatives included, lands here.
            default:
                fragment.adapter.notifyDataSetChanged();
                break;

        }
    }
    public ChapterTipRunnable(ChapterItemFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}

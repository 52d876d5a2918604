package app;

import com.qc.common.ui.fragment.ChapterFragment;

/**
 * Posted once the detail screen is laid out: kind 0 loads the cover into its now measured
 * layout; any other kind refreshes all entity views.
 */
public final class ChapterItemRunnable implements Runnable {
    public final ChapterFragment fragment;
    public final int kind;

    public ChapterItemRunnable(ChapterFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            fragment.loadCover();
        } else {
            fragment.refreshViews();
        }
    }
}

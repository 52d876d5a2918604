package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qc.common.ui.fragment.NovelPageReaderFragment;

/**
 * Reports height changes of the paged novel list, so pages are laid out again for a new height.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final NovelPageReaderFragment fragment;
    public final RecyclerView recyclerView;

    public LayoutChangeListener(NovelPageReaderFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        NovelPageReaderFragment.handleScrollDelta(fragment, recyclerView, top, bottom);
    }
}

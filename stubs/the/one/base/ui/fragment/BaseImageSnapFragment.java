// Stand-in for the.one.base (not served by any registry): a full-width, page-snapping viewer of
// ImageSnap items. A tap on an item shows or hides the title bar and status bar.
package the.one.base.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import the.one.base.Interface.ImageSnap;
import the.one.base.R;
import the.one.base.adapter.TheBaseQuickAdapter;
import the.one.base.adapter.TheBaseViewHolder;

public abstract class BaseImageSnapFragment extends BaseListFragment<ImageSnap> {

    public boolean isShowBar = true;

    public abstract boolean onImageLongClick(ImageSnap imageSnap);

    public abstract void onVideoClick(ImageSnap imageSnap);

    public abstract void onScrollChanged(ImageSnap imageSnap, int translation);

    public void setStatusBarVisible(boolean isShow) {
    }

    /** Click on an item view: toggles the title bar and the status bar. */
    public static void n(BaseImageSnapFragment fragment, View view) {
        fragment.isShowBar = !fragment.isShowBar;
        fragment.mTopLayout.setVisibility(fragment.isShowBar ? View.VISIBLE : View.GONE);
        fragment.setStatusBarVisible(fragment.isShowBar);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ImageSnapAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(int columnCount) {
        return new LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        super.initRecycleView(recyclerView, columnCount, adapter);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                if (position >= 0 && position < adapter.getData().size()) {
                    onScrollChanged((ImageSnap) adapter.getData().get(position), dx);
                }
            }
        };
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        n(this, view);
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        return onImageLongClick((ImageSnap) adapter.getData().get(position));
    }

    /** One page per item. */
    public static class ImageSnapAdapter extends TheBaseQuickAdapter<ImageSnap> {

        public ImageSnapAdapter() {
            super(R.layout.base_item_image_snap);
        }

        @Override
        protected void convert(@NonNull TheBaseViewHolder holder, ImageSnap item) {
        }
    }
}

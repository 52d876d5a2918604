/*
 * Drives a load-more footer row for a BaseQuickAdapter. It tracks the footer's status, decides
 * when binding near the end should ask the LoadMoreListener for more data, and tells the adapter
 * to insert, change or remove the row that follows the headers, data and footers.
 * isLoadMoreAllowed is the shared gate for both showing the footer and triggering loads.
 * setLoadMoreEnabled, loadMoreEnd and startLoading keep the adapter's row notifications in step
 * with that gate.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.LoadMoreModuleConfig;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreHelper {
	public final BaseQuickAdapter<?, ?> adapter;
	public LoadMoreListener loadMoreListener;
	/**
	 * Cleared by checkContentFillsScreen and set again only when the posted check finds items
	 * reaching past the screen; tryLoadMore won't fire while it is false.
	 */
	public boolean canLoadMore;
	public boolean loadMoreEnabled;
	/**
	 * Set by loadMoreEnd(true); together with the End status it closes isLoadMoreAllowed.
	 */
	public boolean endReached;
	public LoadMoreStatus loadMoreStatus;
	public BaseLoadMoreView loadMoreView;
	public boolean preloadEnabled;
	public int preloadCount;
	public boolean initialCheckPending;

	public LoadMoreHelper(BaseQuickAdapter<?, ?> baseQuickAdapter) {
		Intrinsics.checkNotNullParameter(baseQuickAdapter, "baseQuickAdapter");
		this.adapter = baseQuickAdapter;
		this.canLoadMore = true;
		this.loadMoreStatus = LoadMoreStatus.Complete;
		this.loadMoreView = LoadMoreModuleConfig.getDefLoadMoreView();
		this.preloadEnabled = true;
		this.initialCheckPending = true;
		this.preloadCount = 1;
	}

	public final void tryLoadMore(int position) {
		if (!this.preloadEnabled) {
			return;
		} else if (this.isLoadMoreAllowed()) {
			// With 20 items and preloadCount 1 the threshold is 19, so only position 19 or later
			// triggers a load.
			int threshold = this.adapter.getItemCount() - preloadCount;
			if (position < threshold) {
				return;
			} else if (loadMoreStatus != LoadMoreStatus.Complete) {
				return;
			} else if (loadMoreStatus == LoadMoreStatus.Loading) {
				return;
			} else if (!canLoadMore) {
				return;
			} else {
				loadMore();
			}
		}
	}

	public final void checkContentFillsScreen() {
    // Nothing changes while initialCheckPending is set. Past that check, canLoadMore is cleared up
    // front and stays false when there is no view, no layout manager, or a layout manager of
    // another type.
    if (initialCheckPending) {
      return;
    }
    canLoadMore = false;

		// BRVAH 3.0.14: getWeakRecyclerView() is internal; getRecyclerViewOrNull() gives the same view.
		RecyclerView recyclerView = adapter.getRecyclerViewOrNull();
		if (recyclerView == null) {
			return;
		}

		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager == null) {
			return;
		}

		// GridLayoutManager extends LinearLayoutManager, so grids also take this branch; the 50 ms
		// delay lets the layout settle before the visible positions are read.
		if (layoutManager instanceof LinearLayoutManager) {
			recyclerView.postDelayed(new Runnable() {
				public final void run() {
					// Example: with 5 items all on screen, last is 4 and first is 0, so 4 + 1 == 5
					// and loading stays off; if item 4 is cut off, last is 3 and canLoadMore
					// becomes true.
					int totalItemCount = adapter.getItemCount();
					int lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastCompletelyVisibleItemPosition();
					int firstVisiblePosition = ((LinearLayoutManager)layoutManager).findFirstCompletelyVisibleItemPosition();
					// 1. 最后一个完全可见项目不是最后一项 OR
					// 2. 第一个完全可见项目不是第一项
					boolean includeLoadMore = (lastVisiblePosition + 1) == totalItemCount
						&& firstVisiblePosition == 0;
					// 如果不应包含加载更多项目（即此时屏幕未超出加载更多项目），则无法加载更多。
					if (includeLoadMore) {
						return;
					}
					canLoadMore = true;
				}
			}, 50L);
		} else if (layoutManager instanceof StaggeredGridLayoutManager) {
			recyclerView.postDelayed(new Runnable() {
				public final void run() {
					int spanCount = ((StaggeredGridLayoutManager)layoutManager).getSpanCount();
					int[] lastItemArr = new int[spanCount];
          // 检查最低的堆栈最后一个可见项目
          ((StaggeredGridLayoutManager)layoutManager).findLastCompletelyVisibleItemPositions(lastItemArr);
					// -1 stands for no completely visible item, so loading is then enabled unless
					// the adapter is also empty.
					int lastVisiblePos = -1;
          // 检查lastItemArr是否为空
          if (!(lastItemArr.length == 0)) {
            int[] positions = lastItemArr;
            int index = 0;

            for(int count = lastItemArr.length; index < count; ++index) {
              int pos = positions[index];
              if (pos > lastVisiblePos) {
                lastVisiblePos = pos;
              }
            }
          }
          int totalItemCount = adapter.getItemCount();

          int shouldEnable;
          // 如果不应包含加载更多项目，则无法加载更多
          if (!(lastVisiblePos + 1 != totalItemCount)) {
            shouldEnable = 0;
          } else {
            shouldEnable = 1;
          }

          if (shouldEnable == 0) {
            return;
          }

					canLoadMore = true;
				}
			}, 50L);
		}
	}

  /**
   * The footer's adapter position: for example, 1 header, 10 data items and 0 footers give 11. It
   * returns -1 while the empty view is showing.
   */
  public final int getTotalCount() {
    if (adapter.hasEmptyView()) {
      return -1;
    } else {
      int headerLayoutCount = adapter.getHeaderLayoutCount();
      List data = adapter.getData();
      return headerLayoutCount + data.size() + this.adapter.getFooterLayoutCount();
    }
  }

	/**
	 * Loading requires a listener, the enabled flag and non-empty data, and must not follow
	 * loadMoreEnd(true). The End status from loadMoreEnd(false) still passes, so that footer stays
	 * visible.
	 */
	public final boolean isLoadMoreAllowed() {
    if (loadMoreListener == null) {
      return false;
    }
    if (!loadMoreEnabled) {
      return false;
    }
    if (loadMoreStatus == LoadMoreStatus.End && this.endReached) {
      return false;
    }
    return !adapter.getData().isEmpty();
	}

	public final void loadMore() {
    loadMoreStatus = LoadMoreStatus.Loading;

    RecyclerView recyclerView = adapter.getRecyclerViewOrNull();
    if (recyclerView != null) {
      recyclerView.post(new Runnable() {
        public final void run() {
          LoadMoreListener listener = loadMoreListener;
          if (listener != null) {
            listener.onLoadMore();
          }

        }
      });
    } else {
      LoadMoreListener listener = loadMoreListener;
      if (listener != null) {
        listener.onLoadMore();
      }
    }
  }

  public final void loadMoreEnd(boolean gone) {
    if (!this.isLoadMoreAllowed()) {
      return;
    } else {
      endReached = gone;
      loadMoreStatus = LoadMoreStatus.End;
      // With gone set, endReached now closes the gate, so the footer row is removed; otherwise the
      // row is redrawn in its End state.
      if (gone) {
        adapter.notifyItemRemoved(this.getTotalCount());
      } else {
        adapter.notifyItemChanged(this.getTotalCount());
      }

    }
  }

  public final void startLoading() {
		if (this.loadMoreStatus == LoadMoreStatus.Loading) {
			return;
		}
		this.loadMoreStatus = LoadMoreStatus.Loading;
		this.adapter.notifyItemChanged(getTotalCount());
		this.loadMore();
  }

  public final void setLoadMoreEnabled(boolean enable) {
    boolean wasEnabled = isLoadMoreAllowed();
    loadMoreEnabled = enable;
    boolean isEnabled = isLoadMoreAllowed();

    // Notifies only when the gate's result changes: going from allowed to not allowed removes the
    // footer, and the reverse resets the status to Complete and inserts it.
    if (wasEnabled) {
      if (isEnabled)
        return;
      adapter.notifyItemRemoved(getTotalCount());

    } else {
      if (!isEnabled) {
        return;
      }

      loadMoreStatus = LoadMoreStatus.Complete;
      adapter.notifyItemInserted(getTotalCount());
    }
  }

  public final void setLoadMoreListener(LoadMoreListener listener) {
    this.loadMoreListener = listener;
    // Registering a listener also turns loading on.
    this.setLoadMoreEnabled(true);
  }
}

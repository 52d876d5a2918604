// Stand-in for the.one.base (not served by any registry): a page holding one RecyclerView with a
// BRVAH adapter, item clicks, paged loading (load more) and empty / content status.
package the.one.base.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

import the.one.base.Interface.IPageInfo;
import the.one.base.R;
import the.one.base.widge.decoration.SpacesItemDecoration;

public abstract class BaseListFragment<T> extends BaseFragment implements OnItemClickListener, OnItemLongClickListener {

    public static final int TYPE_LIST = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_STAGGERED = 3;

    public BaseQuickAdapter adapter;
    public RecyclerView recycleView;
    /** Page to request next; 1 is the first page. */
    public int page = 1;
    /** True while a pull-down refresh reloads the first page. */
    public boolean isHeadFresh = false;
    public IPageInfo pageInfo;
    public boolean pullLayoutEnabled = true;

    public abstract BaseQuickAdapter getAdapter();

    @Override
    public int getContentViewId() {
        return R.layout.base_recycle_view;
    }

    @Override
    public void initView(View rootView) {
        initAdapter();
        recycleView = findRecyclerView(rootView);
        if (recycleView == null) {
            recycleView = new RecyclerView(_mActivity);
            if (mContentView instanceof ViewGroup) {
                ((ViewGroup) mContentView).addView(recycleView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        initRecycleView(recycleView, setColumn(), adapter);
    }

    public static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void initAdapter() {
        adapter = getAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this::onLoadMore);
        }
    }

    public void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        recyclerView.setLayoutManager(getLayoutManager(columnCount));
        if (isNeedSpace()) {
            recyclerView.addItemDecoration(new SpacesItemDecoration(columnCount, adapter.getHeaderLayoutCount(),
                    (int) (setSpacing() * recyclerView.getResources().getDisplayMetrics().density)));
        }
        RecyclerView.OnScrollListener listener = getOnScrollListener();
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView.LayoutManager getLayoutManager(int columnCount) {
        switch (setType()) {
            case TYPE_GRID:
                return new GridLayoutManager(_mActivity, Math.max(columnCount, 1));
            case TYPE_STAGGERED:
                return new StaggeredGridLayoutManager(Math.max(columnCount, 1), StaggeredGridLayoutManager.VERTICAL);
            default:
                return new LinearLayoutManager(_mActivity);
        }
    }

    public RecyclerView.OnScrollListener getOnScrollListener() {
        return null;
    }

    public int setColumn() {
        return 1;
    }

    public int setType() {
        return TYPE_LIST;
    }

    public boolean isNeedSpace() {
        return setType() != TYPE_LIST;
    }

    /** Space between items, in dp. */
    public int setSpacing() {
        return 12;
    }

    public void setPageInfo(IPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPullLayoutEnabled(boolean enabled) {
        pullLayoutEnabled = enabled;
    }

    @Override
    public void onLazyInit() {
        refresh();
    }

    /** Loads the first page. */
    public void refresh() {
        page = 1;
        requestServer();
    }

    /** Pull-down refresh: reloads the first page with isHeadFresh set. */
    public void onRefresh() {
        isHeadFresh = true;
        refresh();
    }

    public void onLoadMore() {
        page++;
        requestServer();
    }

    /**
     * Hands the loaded page to the adapter: the first page replaces the data, a later one is
     * appended. A null or empty list, or a list given without page info (setPageInfo), ends
     * loading; an empty first page shows the empty page.
     */
    public void onComplete(List<T> data) {
        boolean empty = data == null || data.isEmpty();
        if (page <= 1) {
            if (empty) {
                adapter.setNewInstance(null);
                showEmptyPage("暂无数据");
            } else {
                adapter.setNewInstance(data);
                showContentPage();
            }
        } else if (!empty) {
            adapter.addData(data);
            showContentPage();
        }
        if (adapter instanceof LoadMoreModule) {
            // Without page info the list is complete: no further page is asked for.
            if (empty || pageInfo == null) {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        isHeadFresh = false;
    }

    /** Shows a complete list at once (no further pages). */
    public void onFirstComplete(List<T> data) {
        page = 1;
        onComplete(data);
        if (adapter instanceof LoadMoreModule) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    public void onFail(String msg) {
        isHeadFresh = false;
        if (page <= 1) {
            showErrorPage(msg, v -> refresh());
        } else {
            page--;
            if (adapter instanceof LoadMoreModule) {
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        return false;
    }
}

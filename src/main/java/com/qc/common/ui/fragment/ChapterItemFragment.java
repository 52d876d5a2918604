/*
 * Chapter list of one entity, read from Data under MAP_ENTITY and shown as a list or grid; tapping
 * a chapter opens the matching reader. A tap goes through loadChapter, which checks the chapter id
 * against the entity's chapter list and falls back when it is missing, may drop a cached content
 * response, and then either opens the reader directly or hands off to a runnable on the UI thread.
 * A pull refresh in requestServer clears the entity's chapters and cached detail, asks the parent
 * ChapterFragment to load again, and sets preloadContent so later chapter opens also refetch.
 * Scrolling shows or hides the parent's radiusLayout depending on list position.
 */
package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.ChapterHelper;
import app.core.ChapterLoadRunnable;
import app.core.ChapterOpenRunnable;
import app.core.ChapterRunnable;
import app.core.ChapterTipRunnable;
import app.core.DatabaseMaintenance;
import app.core.SourceRegistry;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.VideoPlayerActivity;
import com.qc.common.ui.adapter.ChapterItemAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;

import the.one.base.ui.fragment.BaseListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.widge.decoration.SpacesItemDecoration;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;

public class ChapterItemFragment extends BaseListFragment<ChapterInfo> {


    /**
     * Cached result of setColumn; 0 means it has not been computed yet.
     */
    public int columnCount = 0;

    /**
     * Read once when the fragment object is constructed, so MAP_ENTITY must already be in Data by
     * then; it may be null, which openReader, loadChapter and requestServer check for.
     */
    public Entity entity = (Entity) Data.getExtra("MAP_ENTITY");

    /**
     * Set by a pull refresh; while it is true, loadChapter deletes the cached content response of
     * the chapter it opens, so that content is fetched again.
     */
    public boolean preloadContent = false;

    public ChapterItemFragment() {
        // The adapter is created in the constructor, so getAdapter and initView can use it before
        // any view exists.
        adapter = new ChapterItemAdapter();
    }

    @Override
    public final void initAdapter() {
        super.initAdapter();
        //不需要加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(null);
    }

    @Override
    public final RecyclerView.OnScrollListener getOnScrollListener() {
        // Each time scrolling stops, the parent's radiusLayout is hidden when the first row is
        // visible or the last row is fully on screen, and shown otherwise; other scroll states are
        // ignored.
        return new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // GridLayoutManager extends LinearLayoutManager, so this branch also covers
                    // the grid layout.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // 获取第一个可见项和最后一个可见项的位置
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        // 判断是否滑到顶部
                        boolean isAtTop = (firstVisibleItem == 0);
                        // 判断是否滑到底部
                        boolean isAtBottom = (lastVisibleItem == totalItemCount - 1);
                        // 判断是否完全滑到底部
                        boolean isCompletelyAtBottom = false;
                        if (isAtBottom) {
                            // 获取最后一个可见项的视图
                            View lastVisibleView = layoutManager.findViewByPosition(lastVisibleItem);
                            if (lastVisibleView != null) {
                                // 判断最后一个可见项的底部是否在RecyclerView的可视区域内
                                if (lastVisibleView.getBottom() <= recyclerView.getHeight()) {
                                    isCompletelyAtBottom = true;
                                }
                            }
                        }
                        Fragment parentFragment = getParentFragment();
                        // This only acts when the fragment is hosted in a ChapterFragment;
                        // anywhere else, scrolling changes nothing.
                        if (parentFragment instanceof ChapterFragment) {
                            ChapterFragment chapterFragment = (ChapterFragment) parentFragment;
                            // Example: with 50 items and rows 10 to 30 visible, neither case holds
                            // and radiusLayout is shown; with row 49 last visible and its bottom
                            // at 1800 in a list 1920 tall, it is hidden.
                            if (isAtTop || (isAtBottom && isCompletelyAtBottom)) {
                                // 当滑到顶部或完全滑到底部时，隐藏 radiusLayout
                                if (chapterFragment.radiusLayout != null && chapterFragment.radiusLayout.getVisibility() == View.VISIBLE) {
                                    chapterFragment.radiusLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // 当不在顶部且不完全滑到底部时，显示 radiusLayout
                                if (chapterFragment.radiusLayout != null && chapterFragment.radiusLayout.getVisibility() != View.VISIBLE) {
                                    chapterFragment.radiusLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Kept so that initRecycleView can remove the listener it added earlier before adding a new
     * one, which prevents duplicate listeners.
     */
    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Both decorations are built in initView, and initRecycleView attaches exactly one of them.
     */
    public DividerItemDecoration dividerDecoration;

    public SpacesItemDecoration spacesDecoration;

    @Override
    public final void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        // Both decorations are removed before one is added, so repeated calls do not stack them:
        // spacing is used when isNeedSpace() holds, a vertical divider otherwise.
        if (isNeedSpace()) {
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.removeItemDecoration(spacesDecoration);
            recyclerView.addItemDecoration(spacesDecoration);
        } else {
            recyclerView.removeItemDecoration(dividerDecoration);
            recyclerView.removeItemDecoration(spacesDecoration);
            recyclerView.addItemDecoration(dividerDecoration);
        }
        recyclerView.setLayoutManager(getLayoutManager(columnCount));
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // 创建并添加新的滚动监听器
        scrollListener = getOnScrollListener();
        if (scrollListener != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initView(View root) {
        // The spacing comes from setSpacing() in dp and is converted to pixels; the spacing
        // decoration also takes its column count from setColumn, which caches it in columnCount.
        int spaces = QMUIDisplayHelper.dp2px(_mActivity, setSpacing());
        dividerDecoration = new DividerItemDecoration(_mActivity, DividerItemDecoration.VERTICAL);
        spacesDecoration = new SpacesItemDecoration(setColumn(),
                adapter.getHeaderLayoutCount(),
                spaces);
        super.initView(root);
        // The base list's top bar is hidden and data is loaded right away, because onLazyInit
        // below is left empty.
        mTopLayout.setVisibility(View.GONE);
        requestServer();
    }

    @Override
    public final void onLazyInit() {

    }

    /**
     * Runs ChapterLoadRunnable with argument 1 on the UI thread: directly when already on the main
     * looper, otherwise posted through the activity. It does nothing once the fragment is detached
     * from its activity.
     */
    public final void refreshUi() {
        if (getActivity() == null) return;
        Runnable runnable = new ChapterLoadRunnable(this, 1);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Skips the scroll when the list view does not exist yet.
     */
    public final void scrollToIndex(int position) {
        if (recycleView != null) {
            recycleView.scrollToPosition(position);
        }
    }

    /**
     * @param adapter  BaseQuickAdapter
     * @param view     点击的View
     * @param position 当前条目的下标
     */
    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position is looked up in chapterList rather than in the adapter's data, so
        // chapterList must line up with the rows; taps outside its range are ignored.
        if (chapterList == null || position < 0 || position >= chapterList.size()) return;
        ChapterInfo link = (ChapterInfo) chapterList.get(position);
        loadChapter(link.getId());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ArrayList chapterList;

    /**
     * Records the current chapter title as the entity's last chapter, flags the parent
     * ChapterFragment with isResume, publishes chapterList under MAP_CHAPTER_INFO_LIST for the
     * reader, and starts a reader chosen by Data.contentType.
     */
    public final void openReader() {
        if (entity == null || entity.getInfo() == null) {
            showFailTips("数据无效");
            return;
        }
        entity.setLastChapter(entity.getInfo().getCurChapterTitle());
        refreshAdapter();
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ChapterFragment) {
            ChapterFragment chapterFragment = (ChapterFragment) parentFragment;
            chapterFragment.isResume = true;
        }
        Data.putExtra("MAP_CHAPTER_INFO_LIST", chapterList);
        int contentType = Data.contentType;
        // contentType 1 picks a comic reader by the entity's orientation (1 the horizontal pager,
        // 2 its mirrored form, anything else the default). contentType 2 picks a novel reader by
        // the read-mode setting, and any other value starts the video player activity.
        if (contentType == 1) {
            switch (entity.getOrientation()) {
                case 1:
                    startFragment(new ComicReaderFragment2());
                    break;
                case 2:
                    startFragment(new ComicReaderFragment3());
                    break;
                default:
                    startFragment(new ComicReaderFragment());
            }
        } else if (contentType == 2) {
            if ((int) SettingEnum.NOVEL_READ_MODE.value() == 1) {
                startFragment(new NovelPageReaderFragment());
            } else {
                startFragment(new NovelReaderFragment());
            }
        } else {
            startActivity(new Intent(_mActivity, VideoPlayerActivity.class));
        }
    }

    /**
     * Opens the chapter with the given id, not a list position. Failures are reported through
     * runnables on the UI thread, so when there is no activity the call simply ends.
     */
    public final void loadChapter(int curChapterId) {
        if (entity == null || entity.getInfo() == null) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ChapterTipRunnable(this, 0));
            }
            return;
        }
        EntityInfo entityInfo = entity.getInfo();
        // Switching chapters resets the chapter number to 0, and so does a first reading (a search
        // result's chapterNum is its chapter count). Staying on the current chapter keeps it.
        if (curChapterId != entityInfo.getCurChapterId() || entityInfo.getCurChapterTitle() == null) {
            entityInfo.setChapterNum(0);
        }
        // When the entity's chapter list is empty, it is filled from this fragment's list so the
        // ChapterHelper lookups below can find the id.
        if (entityInfo.getChapterInfoList().isEmpty() && chapterList != null) {
            entityInfo.getChapterInfoList().addAll(chapterList);
        }
        // An id that is not in the list falls back to the entity's current chapter, then to id 0.
        // Example: asking for 7 when the list holds 1 to 5 and the current chapter is 3 opens
        // chapter 3.
        if (!ChapterHelper.containsChapter(entityInfo, curChapterId)) {
            if (ChapterHelper.containsChapter(entityInfo, entityInfo.getCurChapterId())) {
                curChapterId = entityInfo.getCurChapterId();
            } else {
                curChapterId = 0;
            }
        }
        // The index found in the entity's list is used on chapterList, so both lists must share
        // the same order; an index outside chapterList stops here with ChapterLoadRunnable(this,
        // 0).
        int index = ChapterHelper.indexOfChapter(entityInfo, curChapterId);
        if (chapterList == null || chapterList.isEmpty()
                || index < 0 || index >= chapterList.size()) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ChapterLoadRunnable(this, 0));
            }
            return;
        }

        ChapterInfo chapterInfo = (ChapterInfo) chapterList.get(index);
        // After a pull refresh, the cached response for this chapter's content request is deleted
        // so the reader fetches it again; this is skipped when the source id has no registered
        // source.
        if (preloadContent) {
            Source source = SourceRegistry.findSource(entityInfo.getSourceId());
            if (source != null) {
                String url = source.getContentRequest(chapterInfo.getChapterUrl()).toString();
                DatabaseMaintenance.deleteCacheDataByKey(url);
            }
        }

        // Entities with status 2, or whose title AppUtils.isBannedName flags, are not opened;
        // ChapterRunnable(this, 0) runs instead.
        if (entityInfo.getStatus() == 2 || AppUtils.isBannedName(entity.getTitle())) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new ChapterRunnable(this, 0));
            }
            return;
        }
        // A chapter with status 0 is marked current and opened here directly; any other status is
        // handed to ChapterOpenRunnable along with the entity and the id.
        if (chapterInfo.getStatus() == 0) {
            ChapterHelper.setCurrentChapter(entityInfo, curChapterId);
            openReader();
        } else if (getActivity() != null) {
            Runnable runnable = new ChapterOpenRunnable(this, entityInfo, curChapterId, 0);
            getActivity().runOnUiThread(runnable);
        }
    }

    /**
     * Posts ChapterTipRunnable(this, 1) to the UI thread even when the call is already on it;
     * skipped when there is no adapter or activity.
     */
    public final void refreshAdapter() {
        if (adapter == null || getActivity() == null) return;
        Runnable runnable = new ChapterTipRunnable(this, 1);
        getActivity().runOnUiThread(runnable);
    }

    /**
     * Returns false, so long presses are not consumed.
     */
    @Override
    public final boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        return false;
    }

    /**
     * Without a pull refresh, only refreshUi runs on the existing data. With one, the entity's
     * chapter map and list are cleared, the cached detail response is deleted, and the parent
     * ChapterFragment is asked to request again; if the parent is not a ChapterFragment, nothing
     * happens beyond setting preloadContent.
     */
    @Override
    public final void requestServer() {
        if (entity == null || entity.getInfo() == null) {
            showFailTips("数据无效");
            return;
        }

        final EntityInfo entityInfo = entity.getInfo();

        if (!isHeadFresh) {
            refreshUi();
        } else {
            preloadContent = true;
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ChapterFragment) {
                ChapterFragment chapterFragment = (ChapterFragment) parentFragment;
                entityInfo.getChapterInfoMap().clear();
                entityInfo.getChapterInfoList().clear();
                Source source = SourceRegistry.findSource(entityInfo.getSourceId());
                if (source != null) {
                    // 清除详情缓存
                    String url = source.getDetailRequest(entityInfo.getDetailUrl()).toString();
                    DatabaseMaintenance.deleteCacheDataByKey(url);
                    chapterFragment.requestServer();
                } else {
                    // Without a source, the refresh ends with a failure tip and onComplete(null).
                    showFailTips("数据源无效，请更换数据源");
                    onComplete(null);
                }
            }
        }
    }

    @Override
    public final BaseQuickAdapter getAdapter() {
        return adapter;
    }

    @Override
    public final BasePresenter getPresenter() {
        return null;
    }

    @Override
    public final int getContentViewId() {
        return R.layout.layout_recycle_view;
    }

    /**
     * Counts how many columns of about 160 dp fit on screen: columnCount grows until screenWidth
     * divided by columnCount, plus 20 px, no longer exceeds the item width. Example: a 1080 px
     * screen with 480 px items goes 1080, then 540 (2 columns), then 360 (3 columns), and since
     * 380 is not more than 480 it stops at 3. Later calls return this first result even if the
     * screen width changes.
     */
    @Override
    public final int setColumn() {
        if (columnCount != 0) return columnCount;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(_mActivity);
        int itemWidth = QMUIDisplayHelper.dp2px(_mActivity, 160);
        columnCount = 1;
        int calc = screenWidth;
        while (calc + 20 > itemWidth) {
            calc = screenWidth / ++columnCount;
        }
        return columnCount;
    }

    @Override
    public final int setType() {
        return Data.isGrid ? 2 : 1;
    }
}

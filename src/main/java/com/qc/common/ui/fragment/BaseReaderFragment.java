package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.ActionClickListener;
import app.core.ChapterFileUtil;
import app.core.ChapterHelper;
import app.core.ChapterOpenRunnable;
import app.core.DatabaseMaintenance;
import app.core.EntityHelper;
import app.core.MultiActionRunnable;
import app.core.ParseResultCallback;
import app.core.ReaderClickListener;
import app.core.ReaderSeekListener;
import app.core.TaskRunnable;
import app.core.TaskRunnable2;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.self.ScrollSpeedLinearLayoutManager;
import com.qc.common.ui.presenter.ReaderPresenter;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;

import the.one.base.ui.fragment.BaseListFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.widge.TheCheckBox;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

/**
 * Common reader screen for comics and novels: a list of content pages of the current chapter (and
 * of the chapters appended after it), a tap-to-show menu with chapter navigation, a page seek bar,
 * favourite toggle, auto scroll and a settings panel. Content arrives through the presenter as
 * JSON lists of {@link Content} (see {@link #onParseResult}).
 */
public abstract class BaseReaderFragment extends BaseListFragment<Content> implements ParseResultCallback {
    public static final int DEFAULT_ZERO = 0;

    public ReaderPresenter presenter = new ReaderPresenter();

    /** Shelf entity of the opened item; null when the reader works on a downloaded copy. */
    public Entity entity;
    public EntityInfo entityInfo;
    public List<ChapterInfo> chapterInfos = new ArrayList<>();
    public List<Content> contents = new ArrayList<>();

    /** Adapter position of the page in view (both names are kept in step). */
    public int currentIndex = 0;
    public int currentPosition = 0;
    /** Id of the chapter whose page is in view. */
    public int currentChapter = 0;
    /** Page of the chapter to show when its content has loaded. */
    public int firstLoadPosition = 0;
    /** Last page index used by readers that show the pages reversed. */
    public int lastIndex = 0;

    public boolean isFirst = true;
    public boolean isLoading = false;
    public boolean offline = false;
    public boolean isCollected = false;
    public boolean isSwitchingMode = false;
    public boolean isSeeking = false;
    public boolean isMenuShow = false;
    public boolean autoScrolling = false;
    public Request pendingLoad;

    public float touchX;
    public int screenWidth;
    public int screenHeight;
    public int panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int contentHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    public int pendingScrollY = 0;
    public int current = 0;

    // ads: showAdDelayed / showPrimaryAd turn the repeating banner on, showSecondaryAd the repeating interstitial
    public boolean bannerEnabled = false;
    public boolean interAdEnabled = false;
    /** Runs the scheduled interstitial (MultiActionRunnable 12) on the main looper. */
    public final Handler adHandler = new Handler(Looper.getMainLooper());
    public ViewGroup bannerContainer;
    /** Shows the banner in bannerContainer and re-arms itself (TaskRunnable 9). */
    public final Runnable bannerTask = new TaskRunnable(this, 9);

    public View contentRoot;
    public View contentView;
    public View menuView;
    public View statusView;
    public View bottomPanel;
    public View settingsPanel;
    public View prevButton;
    public View nextButton;
    public View prevChapterView;
    public View nextChapterView;
    public SeekBar seekBar;
    public TextView progressText;
    public TextView statusChapterText;
    public TextView statusProgressText;
    public TheCheckBox autoScrollButton;
    public ScrollSpeedLinearLayoutManager speedLayoutManager;

    @SuppressWarnings("unchecked")
    public BaseReaderFragment() {
        // Readers of downloaded copies set the entity info and chapters here.
        initCacheData();
        isCollected = offline;
        if (!offline) {
            // A missing entity extra (process restarted) restarts the app.
            entity = (Entity) Data.getExtra("MAP_ENTITY");
            if (entity != null) {
                entityInfo = entity.getInfo();
            }
            Object list = Data.extras.get("MAP_CHAPTER_INFO_LIST");
            if (list instanceof List) {
                chapterInfos = (List<ChapterInfo>) list;
            } else if (entityInfo != null) {
                chapterInfos = entityInfo.getChapterInfoList();
            }
        }
        if (entityInfo != null) {
            currentChapter = entityInfo.getCurChapterId();
            firstLoadPosition = entityInfo.getChapterNum();
        }
    }

    /**
     * Readers of downloaded content set entityInfo, chapterInfos, contents and offline here.
     */
    public void initCacheData() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_reader;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView(View view) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        super.initView(view);
        if (mTopLayout != null) {
            mTopLayout.setVisibility(View.GONE);
        }
        initViews(view);
        initSettingsView(view);
        hideReaderViews(view);
        configureTitleBar();
        setToolbarVisible(false);
        showLoadingPage();
        requestServer();
    }

    /**
     * Binds the menu, status bar and navigation views.
     */
    public void initViews(View view) {
        contentRoot = view.findViewById(R.id.llReaderRoot);
        contentView = recycleView;
        menuView = view.findViewById(R.id.llReaderMenu);
        statusView = view.findViewById(R.id.llReaderStatus);
        bannerContainer = view.findViewById(R.id.flBanner);
        bottomPanel = view.findViewById(R.id.llBottom);
        settingsPanel = view.findViewById(R.id.llReaderSettings);
        seekBar = view.findViewById(R.id.seekBar);
        progressText = view.findViewById(R.id.tvChapterProgress);
        statusChapterText = view.findViewById(R.id.tvCurChapter);
        statusProgressText = view.findViewById(R.id.tvProgress);
        prevButton = view.findViewById(R.id.tvPrevChapter);
        nextButton = view.findViewById(R.id.tvNextChapter);
        prevChapterView = prevButton;
        nextChapterView = nextButton;
        prevButton.setOnClickListener(v -> navigateChapter(-1));
        nextButton.setOnClickListener(v -> navigateChapter(1));
        seekBar.setOnSeekBarChangeListener(new ReaderSeekListener(this));
        // The x of each touch is kept for the tap navigation.
        recycleView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    touchX = e.getX();
                }
                return false;
            }
        });

        ImageButton favButton = view.findViewById(R.id.ivFav);
        TextView favText = view.findViewById(R.id.tvFav);
        if (entity != null) {
            boolean collected = entity.getStatus() == 1;
            favText.setText(collected ? "已收藏" : "未收藏");
            favButton.setImageResource(collected ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24);
            favButton.setOnClickListener(new ActionClickListener(this, favText, favButton, 0));
        } else {
            goneView(view.findViewById(R.id.llReaderFav));
        }
        // Volume keys page through the content while the reader has focus.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_DOWN && onVolumeKey(keyCode));
    }

    /**
     * Binds the settings rows shared by all readers (auto scroll, long click).
     */
    public void initSettingsView(View view) {
        autoScrollButton = view.findViewById(R.id.cbAuto);
        if (autoScrollButton != null) {
            autoScrollButton.setOnClickListener(v -> {
                if (autoScrolling) {
                    stopAutoScroll();
                } else {
                    new ReaderClickListener(this, 1).onClick(v);
                }
            });
        }
        // Reading direction of the entity (0 top-down, 1 pages left to right, 2 pages right to
        // left): the reader of the picked one replaces this one at the same page.
        View readMode = view.findViewById(R.id.llReadMode);
        if (readMode != null && entity != null) {
            readMode.setOnClickListener(v -> QMUIDialogUtil.showSingleChoiceDialog(_mActivity, READ_MODES,
                    entity.getOrientation(), (dialog, which) -> {
                        dialog.dismiss();
                        switchOrientation(which);
                    }));
        }
        // Auto scroll speed, level 1 (slowest) to 7; a running auto scroll restarts at it.
        View speedRow = view.findViewById(R.id.llAutoOpen);
        if (speedRow != null) {
            speedRow.setOnClickListener(v -> QMUIDialogUtil.showSingleChoiceDialog(_mActivity, SPEED_LEVELS,
                    (int) SettingEnum.NOVEL_AUTO_SPEED.value() - 1, (dialog, which) -> {
                        dialog.dismiss();
                        speedLayoutManager.applySpeedLevel(which + 1);
                        if (autoScrolling) {
                            new ReaderClickListener(this, 1).onClick(v);
                        }
                    }));
        }
        TheCheckBox longClickBox = view.findViewById(R.id.cbLongClick);
        if (longClickBox != null) {
            longClickBox.setCheck((boolean) SettingEnum.IS_IMG_LONG_CLICK.value());
            longClickBox.setOnClickListener(v -> {
                boolean value = !(boolean) SettingEnum.IS_IMG_LONG_CLICK.value();
                SettingEnum.IS_IMG_LONG_CLICK.setValue(value);
                longClickBox.setCheck(value);
            });
        }
    }

    public static final String[] READ_MODES = {"上下滚动", "左右翻页", "右左翻页"};
    public static final String[] SPEED_LEVELS = {"1（最慢）", "2", "3", "4", "5", "6", "7（最快）"};

    /**
     * Stores the reading direction on the entity and opens the comic reader of it in place of
     * this one; the place read so far is saved first, so the new reader opens at it.
     */
    public final void switchOrientation(int orientation) {
        if (entity == null || entity.getOrientation() == orientation) {
            return;
        }
        saveProgress();
        entity.setOrientation(orientation);
        ChapterHelper.saveEntity(entity);
        isSwitchingMode = true;
        startFragmentAndDestroyCurrent(orientation == 1 ? new ComicReaderFragment2()
                : orientation == 2 ? new ComicReaderFragment3() : new ComicReaderFragment());
    }

    /**
     * Hides the settings rows a reader does not use; subclasses add their rows.
     */
    public void hideReaderViews(View view) {
    }

    /**
     * Sets up the title area of the menu.
     */
    public void configureTitleBar() {
        TextView center = menuView.findViewById(R.id.tvTitleCenter);
        if (entityInfo != null) {
            center.setText(entityInfo.getTitle());
        }
    }

    @Override
    public void initRecycleView(RecyclerView recyclerView, int columnCount, BaseQuickAdapter adapter) {
        speedLayoutManager = new ScrollSpeedLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(speedLayoutManager);
        RecyclerView.OnScrollListener listener = getOnScrollListener();
        if (listener != null) {
            recyclerView.addOnScrollListener(listener);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (!(manager instanceof LinearLayoutManager) || contents.isEmpty()) {
                    return;
                }
                int pos = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                if (isValidPosition(pos)) {
                    currentIndex = pos;
                    currentPosition = pos;
                    showContentInfo(contents.get(pos));
                }
            }
        };
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (onTapNavigate(position)) {
            setToolbarVisible(!isMenuShow);
        }
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        return false;
    }

    /**
     * A tap on the left or right third of the screen pages back or forward; the middle third
     * returns true so the menu is toggled.
     */
    public boolean onTapNavigate(int position) {
        int third = screenWidth / 3;
        if (touchX < third && isPositionValid(position - 1)) {
            recycleView.scrollToPosition(position - 1);
            return false;
        }
        if (touchX > third * 2 && isPositionValid(position + 1)) {
            recycleView.scrollToPosition(position + 1);
            return false;
        }
        return true;
    }

    public boolean onVolumeKey(int keyCode) {
        return onVolumeKeyDown(keyCode);
    }

    public boolean onVolumeKeyDown(int keyCode) {
        if (recycleView == null) {
            return false;
        }
        int step = recycleView.getHeight() * 4 / 5;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            recycleView.smoothScrollBy(0, -step);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            recycleView.smoothScrollBy(0, step);
            return true;
        }
        return false;
    }

    public final boolean canScrollTo(int position) {
        return isValidPosition(position);
    }

    public final boolean isPositionValid(int position) {
        return isValidPosition(position);
    }

    public final boolean isValidPosition(int position) {
        return contents != null && position >= 0 && position < contents.size();
    }

    public int reverseIndex(int index) {
        return index;
    }

    // ---- chapters ----

    /**
     * Chapter ids run in reading order, so the chapter step chapters away has id + step.
     */
    public final int getTargetChapter(int chapterId, int step) {
        return chapterId + step;
    }

    public final boolean hasChapter(int chapterId) {
        return indexOfChapter(chapterId) != -1;
    }

    public final int indexOfChapter(int chapterId) {
        if (chapterInfos == null) {
            return -1;
        }
        for (int i = 0; i < chapterInfos.size(); i++) {
            if (chapterInfos.get(i).getId() == chapterId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes chapterId the current chapter, starting at its first page; onFirstLoading loads it.
     */
    public final void switchChapter(int chapterId) {
        currentChapter = chapterId;
        if (entityInfo != null) {
            entityInfo.setCurChapterId(chapterId);
            int index = indexOfChapter(chapterId);
            if (index != -1) {
                entityInfo.setCurChapterTitle(chapterInfos.get(index).getTitle());
            }
            entityInfo.setChapterNum(0);
        }
    }

    /**
     * Replaces the shown pages with the current chapter.
     */
    public final void onFirstLoading() {
        isFirst = true;
        showLoadingPage();
        loadChapter(currentChapter);
    }

    public final void navigateChapter(int step) {
        int target = getTargetChapter(currentChapter, step);
        if (!hasChapter(target)) {
            showFailTips(step < 0 ? "没有上一章了" : "没有下一章了");
            return;
        }
        switchChapter(target);
        firstLoadPosition = 0;
        onFirstLoading();
    }

    /**
     * Load more: the chapter after the last loaded one is appended; without one, loading ends.
     */
    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        int target = contents.isEmpty() ? -1 : getTargetChapter(contents.get(contents.size() - 1).getChapterId(), 1);
        if (hasChapter(target)) {
            loadChapter(target);
        } else {
            getAdapter().getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Downloaded readers open chapters by list index, online readers by id.
     */
    public final void loadChapter(int chapterId) {
        isLoading = true;
        openChapter(offline ? Math.max(indexOfChapter(chapterId), 0) : chapterId);
    }

    /**
     * Starts loading a chapter; the result arrives in onParseResult.
     */
    public void openChapter(int curChapterId) {
        presenter.execute(new ChapterOpenRunnable(presenter, entityInfo, curChapterId, 1));
    }

    @Override
    public void requestServer() {
        if (entityInfo == null) {
            showFailTips("数据无效");
            return;
        }
        // A downloaded copy may already hold the pages of its current chapter.
        if (offline && contents != null && !contents.isEmpty()) {
            List<Content> list = new ArrayList<>(contents);
            contents = new ArrayList<>();
            onComplete(list);
            return;
        }
        loadChapter(currentChapter);
    }

    @Override
    public void onRefresh() {
        isFirst = true;
        loadChapter(currentChapter);
    }

    @Override
    public void onLazyInit() {
    }

    // ---- results ----

    @Override
    public void onParseResult(String error, String json, String type, Request request) {
        loadContent(error, json, type, request);
    }

    public void loadContent(String error, String json, String type, Request request) {
        showAdOnLoad(error, json, type, request);
    }

    /**
     * Shows the parsed pages: error is the failure text, json the page list.
     */
    public void showAdOnLoad(String error, String json, String type, Request request) {
        isLoading = false;
        if (error != null) {
            // A chapter that fails to open shows the error with a retry; a failed append keeps
            // the pages shown and lets load-more retry.
            if (isFirst) {
                showErrorPage(error, v -> {
                    // The failure is cached for an hour as the request's answer; a retry drops it.
                    if (request != null) {
                        DatabaseMaintenance.deleteCacheDataByKey(request.toString());
                    }
                    onFirstLoading();
                });
                return;
            }
            showContentPage();
            showFailTips(error);
            getAdapter().getLoadMoreModule().loadMoreFail();
            return;
        }
        List<Content> list = json == null ? new ArrayList<>() : AppUtils.parseJsonList(json, Content.class);
        onComplete(list);
    }

    @Override
    public void onComplete(List<Content> list) {
        isLoading = false;
        showContentPage();
        if (list == null) {
            return;
        }
        if (isFirst || isHeadFresh) {
            contents = new ArrayList<>(list);
            getAdapter().setNewInstance(contents);
            // Readers showing the pages reversed map the page to its place (reverseIndex).
            int position = reverseIndex(Math.min(firstLoadPosition, Math.max(contents.size() - 1, 0)));
            if (Data.contentType == 2) {
                // Novels store the pixel offset read so far; the list goes to the top and then
                // scrolls down by it.
                pendingScrollY = firstLoadPosition;
                position = 0;
                recycleView.post(new TaskRunnable2(this, 12));
            }
            if (isValidPosition(position)) {
                recycleView.scrollToPosition(position);
                currentIndex = position;
                currentPosition = position;
                showContentInfo(contents.get(position));
                if (position > 0) {
                    scrollWhenLoaded(position);
                }
            }
            isFirst = false;
        } else {
            getAdapter().addData(list);
        }
        getAdapter().getLoadMoreModule().loadMoreComplete();
    }

    /**
     * The rows keep their placeholder height until their pages load, so the list settles on an
     * earlier page when the rows from position down do not fill it: once the page at position has
     * loaded, the list scrolls to it again (unless it was dragged or its pages replaced meanwhile).
     */
    public final void scrollWhenLoaded(int position) {
        List<Content> shown = contents;
        String url = shown.get(position).getUrl();
        recycleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                boolean moved = contents != shown || recycleView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
                if (moved || ChapterFileUtil.getContentType(url) != ChapterFileUtil.CONTENT_NONE) {
                    recycleView.removeOnLayoutChangeListener(this);
                    if (!moved) {
                        recycleView.post(() -> ((LinearLayoutManager) recycleView.getLayoutManager()).scrollToPositionWithOffset(position, 0));
                    }
                }
            }
        });
    }

    // ---- progress ----

    public final void showContentInfo(Content content) {
        updateProgress(content);
    }

    /**
     * Shows chapter title and page of content and records them as the reading position.
     */
    public final void updateProgress(Content content) {
        if (content == null) {
            return;
        }
        if (content.getChapterId() != currentChapter && hasChapter(content.getChapterId())) {
            switchChapter(content.getChapterId());
        }
        currentChapter = content.getChapterId();
        if (entityInfo != null) {
            entityInfo.setChapterNum(content.getCur());
        }
        String title = entityInfo != null && entityInfo.getCurChapterTitle() != null ? entityInfo.getCurChapterTitle() : "";
        String progress = String.format(Locale.CHINA, "%d/%d", content.getCur() + 1, Math.max(content.getTotal(), 1));
        if (statusChapterText != null) {
            statusChapterText.setText(title);
        }
        if (statusProgressText != null) {
            statusProgressText.setText(progress);
        }
        if (progressText != null && !isSeeking) {
            progressText.setText(progress);
        }
        if (seekBar != null && !isSeeking) {
            seekBar.setMax(Math.max(content.getTotal() - 1, 0));
            seekBar.setProgress(content.getCur());
        }
    }

    /**
     * Adapter position of page progress of the chapter in view.
     */
    public final int progressToPosition(int progress) {
        for (int i = 0; i < contents.size(); i++) {
            Content c = contents.get(i);
            if (c.getChapterId() == currentChapter && c.getCur() == progress) {
                return i;
            }
        }
        return Math.max(0, Math.min(progress, contents.size() - 1));
    }

    public final void onPositionChanged() {
        currentIndex = currentPosition;
    }

    public final void refreshLayout(int position) {
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    public final void refreshPosition(int position) {
        if (recycleView != null && isValidPosition(position)) {
            recycleView.scrollToPosition(position);
        }
    }

    // ---- menu ----

    public final void setToolbarVisible(boolean visible) {
        isMenuShow = visible;
        if (menuView != null) {
            menuView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void reloadContent() {
        getAdapter().notifyDataSetChanged();
    }

    // ---- auto scroll ----

    /**
     * Applies the stored speed; the caller then starts the smooth scroll.
     */
    public final void startAutoScroll() {
        autoScrolling = true;
        if (speedLayoutManager != null) {
            speedLayoutManager.applySpeedLevel((int) SettingEnum.NOVEL_AUTO_SPEED.value());
        }
    }

    public final void stopAutoScroll() {
        autoScrolling = false;
        if (autoScrollButton != null) {
            autoScrollButton.setCheck(false);
        }
        if (recycleView != null) {
            recycleView.stopScroll();
        }
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // ---- ads (banner: TaskRunnable 9, every 10 s; interstitial: scheduled, see MultiActionRunnable 12) ----

    /** The banner mode: the first banner request after delay, then one every 10 s. */
    public final void showAdDelayed(long delay) {
        bannerEnabled = true;
        refreshBannerDelayed(delay);
    }

    public final void showPrimaryAd(long delay) {
        showAdDelayed(delay);
    }

    /** The interstitial mode: the first interstitial after delay, then one every three minutes. */
    public final void showSecondaryAd(long delay) {
        interAdEnabled = true;
        scheduleInterAd(delay);
    }

    public final void refreshBannerDelayed(long delay) {
        adHandler.removeCallbacks(bannerTask);
        adHandler.postDelayed(bannerTask, delay);
    }

    public final void scheduleInterAd(long delay) {
        adHandler.removeCallbacksAndMessages(null);
        adHandler.postDelayed(new MultiActionRunnable(this, 12), delay);
    }

    // ---- navigation ----

    /**
     * Opens fragment in place of this reader.
     */
    public final void startFragmentAndDestroyCurrent(QMUIFragment fragment) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        int id = getId();
        // The pop resumes the page this reader covered (ChapterFragment refreshes then, using up its
        // flag); that page then opens the new reader as it opened this one, flag and pause included.
        fm.popBackStackImmediate();
        Fragment below = fm.findFragmentById(id);
        if (below instanceof QMUIFragment) {
            ((QMUIFragment) below).startFragment(fragment);
        }
    }

    public int getColor(int colorId) {
        return ContextCompat.getColor(requireContext(), colorId);
    }

    @Override
    public void onPause() {
        super.onPause();
        saveProgress();
    }

    public final void saveProgress() {
        if (entityInfo == null || isSwitchingMode) {
            return;
        }
        if (offline) {
            EntityHelper.saveEntity(entityInfo);
        } else {
            DatabaseMaintenance.saveInfo(entityInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        if (_mActivity != null) {
            _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}

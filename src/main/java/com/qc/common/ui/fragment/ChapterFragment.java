/*
 * Shows one entity taken from the shared Data extras, with its cover, info, favorite state and a
 * tab per chapter group, each tab backed by a ChapterItemFragment. initView finds the views,
 * attaches the listeners, then calls syncEntity, refreshInfoViews and startInit in that order.
 * requestServer either asks the presenter to fetch the chapters or, when chapters are already
 * present, calls onParseResult directly. onParseResult handles "detail" replies by merging,
 * sorting, saving and pushing the chapter lists to the tabs, and counts "search" replies from
 * every source. The static Data.currentTab flag (4, then 3, then 0) steers how syncEntity and
 * onParseResult treat an entity that arrived by import.
 */
package com.qc.common.ui.fragment;

import app.core.AppConfig;
import app.core.AppUtils;
import app.core.ChapterFileUtil;
import app.core.ChapterHelper;
import app.ChapterItemRunnable;
import app.core.ChapterLongClickListener;
import app.core.ChapterClickListener2;
import app.ChapterNavClickListener;
import app.core.ChapterClickListener;
import app.core.ChapterRunnable;
import app.ChapterScrollClickListener;
import app.core.ImageLongClickListener;
import app.core.DatabaseMaintenance;
import app.core.DispatchTask;
import app.core.ImageItem;
import app.core.PageStatsUtil;
import app.core.ParseResultCallback;
import app.PresenterEntityTask;
import app.PresenterSourceTask;
import app.PresenterTask;
import app.RequestEmptyListener;
import app.RequestErrorListener;
import app.RequestRetryListener;
import app.core.SkinHelper2;
import app.core.SourceRegistry;
import app.core.TaskRunnable;
import app.core.ViewAnimUtil;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qc.common.ui.presenter.ChapterPresenter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.fragment.BaseTabFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.util.StringUtil;

/**
 * Detail screen for one entity: cover, info, favorite state and chapter tabs, plus a multi-source
 * search whose per-source results arrive through onParseResult.
 */
public class ChapterFragment extends BaseTabFragment implements ParseResultCallback {
    /**
     * Counts search replies of either outcome; the search branch of onParseResult compares it with
     * sourceTotal and sets it back to 0 when they are equal.
     */
    public AtomicInteger finishedCount = new AtomicInteger(0);
    /**
     * Read once at construction; the search summary runs only on the reply that brings
     * finishedCount exactly to this value.
     */
    public int sourceTotal = SourceRegistry.getSourceCount();
    /**
     * Set by startFragment and cleared by onResume, so the tabs and views are refreshed only when
     * the screen resumes after a fragment started from here.
     */
    public boolean isResume = false;
    public static final int defaultIndex = 0;
    public RelativeLayout radiusLayout;

    public RelativeLayout coverLayout;
    public QMUIRadiusImageView coverImage;
    public TextView titleView;
    public ChapterHelper.TagViews tagIndicators;
    public TextView sourceView;
    public TextView sourceSizeView;
    public TextView updateTimeView;
    public TextView updateChapterView;
    public QMUIAlphaImageButton menuButton;
    public QMUIAlphaImageButton sortButton;
    public TextView lastChapterView;
    public TextView readView;
    public TextView readNumView;
    public LinearLayout favoriteLayout;
    public ImageView favoriteIcon;
    public TextView favoriteLabel;
    public TextView favoriteHint;
    public View chapterIndicator;
    public LinearLayout newTipLayout;
    public QMUIPopup subscription;
    public ChapterPresenter presenter = new ChapterPresenter();
    public Entity entity;
    /**
     * When true, onParseResult skips both the "搜索完成" tip and the failure dialog; nothing shown
     * here sets it back to false.
     */
    public boolean searchEnd = false;
    /**
     * Synchronized because it is filled per reply. It holds the failure text of each source and is
     * joined into the summary dialog, then cleared.
     */
    public List<String> failedSources = Collections.synchronizedList(new ArrayList<>());
    public String[] menuItems = {"更新数据源", "查看信息", "章节下载", "复制源网站地址", "切换章节显示"};

    /**
     * Takes the entity from the shared extras. When it is null, most methods below return early
     * and addFragment still builds one empty tab. Otherwise Data.contentType is set from the
     * entity's class.
     */
    public ChapterFragment() {
        Object obj = Data.getExtra("MAP_ENTITY");
        entity = (Entity) obj;
        if (entity != null) {
            Data.contentType = SourceRegistry.typeOfClass(entity.getClass());
        }
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);
        showContentPage();
        mMagicIndicator = rootView.findViewById(R.id.indicator);
        mViewPager = rootView.findViewById(R.id.viewPager);
        // Keeps two pages on each side of the current tab alive, so updateChapterFragments can
        // refresh tabs that are not on screen.
        mViewPager.setOffscreenPageLimit(2);
        QMUIQQFaceView titleFaceView = mTopLayout.setTitle("数据详情");
        mTopLayout.setTitleGravity(Gravity.CENTER);
        titleFaceView.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        menuButton = mTopLayout.addRightImageButton(R.drawable.ic_baseline_menu_24, the.one.base.R.id.topbar_right_button1);
        sortButton = mTopLayout.addRightImageButton(R.drawable.ic_baseline_swap_vert_24, the.one.base.R.id.topbar_right_button2);
        coverLayout = mRootView.findViewById(R.id.imageRelativeLayout);

        radiusLayout = mRootView.findViewById(R.id.rlRadius);
        coverImage = mRootView.findViewById(R.id.imageView);
        titleView = mRootView.findViewById(the.one.base.R.id.tvTitle);
        LinearLayout ll = coverLayout.findViewById(R.id.llTagIndicators);
        LinearLayout ll2 = ll.findViewById(R.id.llTagFavorite);
        LinearLayout ll3 = ll.findViewById(R.id.llTagFollowing);
        LinearLayout ll4 = ll.findViewById(R.id.llTagCompleted);
        tagIndicators = new ChapterHelper.TagViews(ll, ll2, ll3, ll4);
        sourceView = mRootView.findViewById(R.id.tvSource);
        sourceSizeView = mRootView.findViewById(R.id.tvSourceSize);
        updateTimeView = mRootView.findViewById(R.id.tvUpdateTime);
        updateChapterView = mRootView.findViewById(R.id.tvUpdateChapter);
        lastChapterView = mRootView.findViewById(R.id.tvLastChapter);
        readView = mRootView.findViewById(R.id.tvRead);
        readNumView = mRootView.findViewById(R.id.tvReadNum);
        favoriteLayout = mRootView.findViewById(R.id.favLayout);
        favoriteIcon = favoriteLayout.findViewById(R.id.ivFav);
        favoriteLabel = favoriteLayout.findViewById(R.id.tvFav);
        favoriteHint = favoriteLayout.findViewById(R.id.tvFavHint);
        chapterIndicator = mRootView.findViewById(R.id.llIndicator);
        newTipLayout = mRootView.findViewById(R.id.llTipNew);
        // Hides the new-feature tip once the stored guide codes include 1.
        if (((JSONArray) SettingEnum.GUIDE_CODE.value()).contains(1)) {
            goneView(newTipLayout);
        }
        View[] views = {mRootView.findViewById(R.id.llBottom)};
        SkinHelper2.setViewsBackgroundColor(AppConfig.themeColor, views);
        SkinHelper2.setViewsPrimaryTint(mRootView.findViewById(R.id.llTop),
                mRootView.findViewById(R.id.llIndicator),
                mRootView.findViewById(R.id.llChapter),
                mRootView.findViewById(R.id.llBottomMain)
        );

        //事件
        titleView.setOnLongClickListener(new ChapterLongClickListener(this, 0));
        coverImage.setOnLongClickListener(new ImageLongClickListener(this));
        menuButton.setOnClickListener(new ChapterClickListener2(this, 1));
        sortButton.setOnClickListener(new ChapterScrollClickListener(this, 1));
        sourceView.setOnClickListener(new ChapterNavClickListener(this, 2));
        updateChapterView.setOnClickListener(new ChapterClickListener(this, 0));
        favoriteLayout.setOnClickListener(new ChapterClickListener2(this, 2));
        favoriteLayout.setOnLongClickListener(new ChapterLongClickListener(this, 1));
        // The tag views are bound only with an entity; updateTagIndicators later refreshes them
        // from the same entity.
        if (entity != null) {
            ChapterHelper.bindTagViews(tagIndicators, entity, new TaskRunnable(this, 10));
        }
        LinearLayout ChapterLayout = mRootView.findViewById(R.id.llRead);
        ChapterLayout.setOnClickListener(new ChapterClickListener(this, 1));
        TextView btnNext = mRootView.findViewById(R.id.tvReadNext);
        btnNext.setOnClickListener(new ChapterNavClickListener(this, 0));

        // The floating top, bottom and locate buttons start hidden; requestServer hides them again
        // before each load.
        radiusLayout.setVisibility(View.GONE);
        View rlTop = radiusLayout.findViewById(R.id.rlTop);
        View rlBottom = radiusLayout.findViewById(R.id.rlBottom);
        View rlLocation = radiusLayout.findViewById(R.id.rlLocation);
        radiusLayout.post(new DispatchTask(rlTop, rlBottom, rlLocation, 4));
        SkinHelper2.setViewsPrimaryTint(rlTop, rlBottom, rlLocation);
        rlTop.setOnClickListener(new ChapterClickListener2(this, 0));
        rlBottom.setOnClickListener(new ChapterScrollClickListener(this, 0));
        rlLocation.setOnClickListener(new ChapterNavClickListener(this, 1));

        // Registered against mRootView; onDestroy removes the same key from
        // SkinHelper2.viewSkinners.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean diyOpen) {
                ChapterFragment fragment = ChapterFragment.this;
                applyBackgrounds(diyOpen, fragment.mRootView, fragment.mTopLayout);
            }
        });
        // syncEntity may swap entity for the stored copy, so it runs before the views are filled.
        // The ChapterItemRunnable is posted so it runs after this layout pass.
        syncEntity();
        refreshInfoViews();
        startInit();
        mRootView.post(new ChapterItemRunnable(this, 0));
    }

    @Override
    public final void addTabs() {
        // Tabs are rebuilt from scratch. A map with only the "正文" key, or an empty map, hides the
        // indicator and adds no tab. For example, keys {正文, 番外} give two tabs in the map's key
        // order.
        mTabs.clear();
        Map<String, List<ChapterInfo>> chapterInfoMap = entity == null ? Collections.emptyMap() : entity.getInfo().getChapterInfoMap();
        if ((chapterInfoMap.size() == 1 && chapterInfoMap.containsKey("正文")) || (chapterInfoMap.isEmpty())) {
            //章节布局不可见
            chapterIndicator.setVisibility(View.GONE);
        } else {
            chapterIndicator.setVisibility(View.VISIBLE);
            for (String s : entity.getInfo().getChapterInfoMap().keySet()) {
                addTab(s);
            }
        }
    }

    @Override
    public final void addFragment(ArrayList<BaseFragment> fragments) {
        // An empty list while child fragments already exist (as after the fragment is recreated)
        // is refilled from those children, so existing pages are reused rather than duplicated.
        if (fragments.isEmpty() && !(getChildFragmentManager().getFragments().isEmpty())) {
            for (Fragment myView : getChildFragmentManager().getFragments()) {
                if (myView instanceof BaseFragment) {
                    fragments.add(((BaseFragment) myView));
                }
            }
        }
        // There is always at least one page. For example, 3 groups with 1 existing page adds 2 new
        // pages, while 0 groups with 2 pages trims the list to 1.
        int newSize = Math.max(entity == null ? 0 : entity.getInfo().getChapterInfoMap().size(), 1);
        int ol = fragments.size();
        if (newSize > ol) {
            for (int index = 0; index < newSize - ol; index++) {
                ChapterItemFragment f = new ChapterItemFragment();
                if (entity != null) {
                    f.entity = entity;
                }
                fragments.add(f);
            }
        } else if (newSize < ol) {
            fragments.subList(newSize, ol).clear();
        }
    }

    @Override
    public final int getContentViewId() {
        return R.layout.fragment_chapter;
    }

    /**
     * True only when the entity, its info and a non-empty flat chapter list all exist.
     */
    public final boolean hasChapters() {
        return entity != null && entity.getInfo() != null && !entity.getInfo().getChapterInfoList().isEmpty();
    }

    /**
     * Finds the list's current direction from the ids of its first and last chapter and compares
     * it with the wanted order. Ids falling from first to last are kept when order is 0, and
     * rising ids are kept when order is 1. For example, ids 50..1 with order 1 are swapped. Equal
     * end ids, a single chapter, or a null or empty list leave everything untouched.
     */
    public final void sortChapters() {
        List<ChapterInfo> allChapters = entity.getInfo().getChapterInfoList();
        int order = entity.getInfo().getOrder();
        boolean isReversed = false;
        if (allChapters != null && !allChapters.isEmpty()) {
            int id1 = allChapters.get(0).getId();
            int id2 = allChapters.get(allChapters.size() - 1).getId();
            if (id1 > id2) {
                isReversed = order != 0;
            } else if (id1 < id2) {
                isReversed = order != 1;
            }
        }
        if (isReversed) {
            StringUtil.swapList(allChapters);
            for (List<ChapterInfo> chapterList : entity.getInfo().getChapterInfoMap().values()) {
                // The reference check avoids swapping the flat list a second time when the map
                // holds that same list object.
                if (allChapters != chapterList) {
                    StringUtil.swapList(chapterList);
                }
            }
        }
    }

    /**
     * Drops the skin registration and any open popup so neither outlives the view.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mRootView != null) {
            SkinHelper2.viewSkinners.remove(mRootView);
        }
        if (subscription != null) {
            subscription.dismiss();
        }
        subscription = null;
    }

    /**
     * Handles replies by type. For "detail", a non-null mergeResult is the failure text and
     * jsonResult is the parsed info. When both are null (as passed by requestServer), the chapters
     * already held are sorted and shown without parsing.
     */
    @Override
    public final void onParseResult(String mergeResult, String jsonResult, String type, Request mRequest) {
        if ("detail".equals(type)) {
            if (mergeResult != null) {//请求失败
                // During an import (tab 4) a failure resets the flag and replaces the whole page
                // with a retry page. Otherwise, each tab shows its own error page with a retry
                // listener.
                if (Data.currentTab == 4) {
                    Data.currentTab = 0;
                    showEmptyPage("导入失败", new RequestRetryListener(this, mRequest, 3));
                    return;
                }
                for (int index = 0; index < fragments.size(); index++) {
                    BaseFragment fragment = fragments.get(index);
                    fragment.showErrorPage(mergeResult, new RequestErrorListener(this, mRequest, 4));
                }
                return;
            }
            if (jsonResult != null) {
                EntityInfo newInfo = (EntityInfo) AppUtils.parseObject(jsonResult, SourceRegistry.getEntityInfoClass());
                // The new info is merged into the current info rather than replacing it, and the
                // entity title follows the merged info title.
                ChapterHelper.mergeInfo(entity.getInfo(), newInfo);
                entity.setTitle(entity.getInfo().getTitle());
                List<ChapterInfo> chapterList = entity.getInfo().getChapterInfoList();
                // An empty merged chapter list drops the cached reply keyed by the request text,
                // so a retry fetches again instead of reading the same empty result.
                if (chapterList.isEmpty()) {
                    if (mRequest != null) {
                        DatabaseMaintenance.deleteCacheDataByKey(mRequest.toString());
                    }
                    for (int index = 0; index < fragments.size(); index++) {
                        BaseFragment fragment = fragments.get(index);
                        fragment.showEmptyPage("暂无数据", new RequestEmptyListener(this, mRequest, 1));
                    }
                    return;
                }
            }
            // Sorting comes first so syncEntity, the views and the tabs all see the same order.
            // The entity is saved and the import flag is cleared only after the tabs are updated.
            sortChapters();
            syncEntity();
            refreshViews();
            startInit();
            updateChapterFragments();
            ChapterHelper.saveEntity(entity);
            Data.currentTab = 0;
        } else if ("search".equals(type)) {//聚合搜索结果处理
            if (mergeResult != null) {//请求不成功
                failedSources.add(mergeResult);
            } else {//请求成功添加数据源
                // Only results whose title equals the entity title exactly, and that are not
                // already in its info list (by indexOf), are added as new sources.
                List<EntityInfo> infoList = (List<EntityInfo>) AppUtils.parseArray(jsonResult, SourceRegistry.getEntityInfoClass());
                for (EntityInfo info : infoList) {
                    if (!entity.getTitle().equals(info.getTitle()) || entity.getInfoList().indexOf(info) != -1) {
                        continue;
                    }
                    ChapterHelper.addInfo(entity, info);
                }
            }
            // With sourceTotal 5, the third reply shows "3/5" in the dialog. The fifth closes it,
            // shows the summary unless searchEnd is set, resets the counter and failure list, and
            // saves the entity with mode 2.
            if (finishedCount.incrementAndGet() == sourceTotal) {
                hideProgressDialog();
                if (!searchEnd) {
                    if (failedSources.isEmpty()) {
                        showSuccessTips("搜索完成");
                    } else {
                        StringBuilder failedDS = new StringBuilder();
                        for (String desc : failedSources) {
                            failedDS.append(desc).append("\n");
                        }
                        String info = String.format(Locale.CHINA, "搜索完毕，失败数据源数：%d/%d" +
                                "\n\n%s\n\nTips:存在少量失败数据源很正常，可以尝试切网（更换使用流量/WIFI）后重新搜索。" +
                                "如还未搜索到预期数据请等待后续更新增加新数据源。", failedSources.size(), sourceTotal, failedDS);
                        QMUIDialogUtil.showSimpleDialog(getContext(), "搜索结果", info);
                    }
                }
                finishedCount.set(0);
                failedSources.clear();
                DatabaseMaintenance.saveEntityByMode(entity, 2);
            } else {//更新搜索进度
                String info = String.format(Locale.CHINA, "正在更新数据源：%d/%d", finishedCount.get(), sourceTotal);
                showProgressDialog(finishedCount.get(), sourceTotal, info);
                sourceSizeView.setText(String.format(Locale.CHINA, "(%d)", ChapterHelper.getInfoCount(entity)));
            }
        }
    }

    /**
     * With an image URL, the image item carries the entity data and, when the source is
     * registered, that source's image headers. Without a URL, a placeholder item with hasImage
     * false is displayed in the same layout.
     */
    public final void loadCover() {
        if (entity == null || entity.getInfo() == null) {
            return;
        }
        String imgUrl = entity.getInfo().getImgUrl();
        if (imgUrl != null && !imgUrl.isEmpty()) {
            ImageItem imageItem = ChapterFileUtil.create(imgUrl);
            imageItem.hasImage = true;
            ChapterFileUtil.applyEntity(entity, imageItem);
            Source source = SourceRegistry.findSource(entity.getSourceId());
            if (source != null) {
                imageItem.headers = source.getImageHeaders();
            }
            ChapterFileUtil.display(imageItem, coverLayout);
        } else {
            ImageItem imageItem = ChapterFileUtil.create(null);
            imageItem.hasImage = false;
            ChapterFileUtil.display(imageItem, coverLayout);
        }
    }

    public final void updateTagIndicators() {
        ChapterHelper.updateTagViews(tagIndicators, entity);
    }

    //更新章节tabs
    public final void updateChapterFragments() {
        if (entity == null || entity.getInfo() == null || fragments.isEmpty()) {
            return;
        }
        int index = 0;
        for (List<ChapterInfo> chapterInfo2s : entity.getInfo().getChapterInfoMap().values()) {
            if (index >= fragments.size()) {
                break;
            }
            Fragment fragment = fragments.get(index);
            if (fragment instanceof ChapterItemFragment) {
                ChapterItemFragment chapterFragment = (ChapterItemFragment) fragment;
                chapterFragment.chapterList = chapterInfo2s != null ? new ArrayList<>(chapterInfo2s) : null;
                chapterFragment.refreshUi();
                if (chapterInfo2s != null && !chapterInfo2s.isEmpty()) {
                    // A tab is selected when the current chapter id falls within its first-to-last
                    // range. For example, a range of 1..50 with current id 30 selects that tab; if
                    // several ranges match, the last one wins.
                    int start = ChapterHelper.getFirstChapterId(chapterInfo2s, entity.getInfo().getOrder());
                    int end = ChapterHelper.getLastChapterId(chapterInfo2s, entity.getInfo().getOrder());
                    int target = entity.getInfo().getCurChapterId();
                    if (target >= start && target <= end) {
                        mViewPager.setCurrentItem(index, false);
                    }
                }
            }
            index++;
        }
    }

    /**
     * Fails fast without an entity or info. Otherwise it locks the pager on page 0 with swiping
     * off, runs ChapterRunnable on each attached tab and shows loading on the first tab before any
     * result arrives.
     */
    @Override
    public final void requestServer() {
        if (entity == null || entity.getInfo() == null) {
            showFailTips("数据无效");
            return;
        }
        if (chapterIndicator != null) {
            chapterIndicator.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(0, false);
        mViewPager.setSwipeable(false);
        if (!fragments.isEmpty()) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof ChapterItemFragment) {
                    ChapterItemFragment chapterItemFragment = (ChapterItemFragment) fragment;
                    if (chapterItemFragment.getActivity() != null) {
                        chapterItemFragment.getActivity().runOnUiThread(new ChapterRunnable(chapterItemFragment, 1));
                    }
                }
            }
            fragments.get(0).showLoadingPage();
        }
        if (radiusLayout != null) {
            radiusLayout.setVisibility(View.GONE);
        }
        // Only an empty chapter list triggers a fetch through the entity's source. A missing
        // source is reported as a failed "detail" result. Existing chapters skip the network and
        // go straight through onParseResult's success path.
        if (entity.getInfo().getChapterInfoList().isEmpty()) {
            Entity current = entity;
            if (current != null && current.getInfo() != null) {
                Source source = SourceRegistry.getSourceOfEntity(current, current.getSourceId());
                if (source == null) {
                    presenter.deliverResult("数据源无效", null, "detail", null);
                } else {
                    presenter.execute(new PresenterSourceTask(presenter, source, current, 3));
                }
            } else {
                presenter.deliverResult("信息为空", null, "detail", null);
            }
        } else {
            onParseResult(null, null, "detail", null);
        }
    }

    /**
     * The favorite hint is visible only in the favorited state; animate controls whether the icon
     * fades.
     */
    public final void setFavoriteState(boolean isFavorite, boolean animate) {
        if (isFavorite) {
            ViewAnimUtil.setImageWithFade(favoriteIcon, getDrawable(R.drawable.ic_baseline_favorite_24), animate);
            favoriteLabel.setText("已收藏");
            favoriteHint.setVisibility(View.VISIBLE);
        } else {
            ViewAnimUtil.setImageWithFade(favoriteIcon, getDrawable(R.drawable.ic_baseline_favorite_border_24), animate);
            favoriteLabel.setText("未收藏");
            favoriteHint.setVisibility(View.GONE);
        }
    }

    /**
     * Marks that a child screen was opened, so the next onResume refreshes the tabs and views.
     */
    @Override
    public final int startFragment(QMUIFragment fragment) {
        isResume = true;
        return super.startFragment(fragment);

    }

    /**
     * Reconciles the shown entity with the stored list. Tab 4 with a title moves to 3. If a stored
     * entity matches, the stored one picks the info for this sourceId, or gains it, and replaces
     * entity; if none matches, the entity is saved. With a null title, tab 4 is left as is.
     */
    public final void syncEntity() {
        if (entity == null || entity.getInfo() == null) {
            return;
        }
        if (Data.currentTab == 4) {
            if (entity.getInfo().getTitle() != null) {
                Data.currentTab = 3;
                List<Entity> objectEntities = ChapterHelper.getEntityList();
                entity.setTitle(entity.getInfo().getTitle());
                int index = objectEntities.indexOf(entity);
                if (index != -1) {
                    Entity entity1 = objectEntities.get(index);
                    int sourceId = this.entity.getSourceId();
                    boolean isExit = false;
                    for (EntityInfo e : entity1.getInfoList()) {
                        if (e.getSourceId() == sourceId) {
                            entity1.setInfo(e);
                            entity1.setSourceId(sourceId);
                            isExit = true;
                            break;
                        }
                    }
                    if (!isExit) {
                        ChapterHelper.addInfo(entity1, entity.getInfo());
                    }
                    entity = objectEntities.get(index);
                    Data.putExtra("MAP_ENTITY", entity);
                    updateFragmentEntities();
                } else {
                    ChapterHelper.saveEntity(entity);
                }
            }
        }
        // Reached in the same call right after the tab-4 step. Every info missing from the stored
        // entity is added and saved, the stored entity becomes the shown one, and the flag resets
        // to 0.
        if (Data.currentTab == 3) {
            Data.currentTab = 0;
            List<Entity> objectEntities = ChapterHelper.getEntityList();
            int index = objectEntities.indexOf(entity);
            if (index != -1) {
                Entity entity1 = objectEntities.get(index);
                for (EntityInfo inInfo : entity.getInfoList()) {
                    if (!entity1.getInfoList().contains(inInfo)) {
                        ChapterHelper.addInfo(entity1, inInfo);
                        DatabaseMaintenance.saveInfo(inInfo);
                    }
                }
                entity = entity1;
                Data.putExtra("MAP_ENTITY", entity);
                updateFragmentEntities();
                refreshViews();
            }
        }
    }

    /**
     * The title, source name, source count, update chapter and time, last read chapter,
     * continue-reading text, favorite state and tags are all taken from the current entity. Only
     * the cover is left to loadCover.
     */
    public final void refreshInfoViews() {
        if (entity == null || entity.getInfo() == null) {
            return;
        }
        titleView.setText(entity.getInfo().getTitle());
        sourceView.setText(Html.fromHtml("<u>&nbsp;" + ChapterHelper.getSourceName(entity) + "&nbsp;</u>"));
        sourceSizeView.setText(String.format(Locale.CHINA, "(%d)", ChapterHelper.getInfoCount(entity)));
        updateChapterView.setText(entity.getInfo().getUpdateChapter());
        if (entity.getLastChapter() == null) {
            goneView(lastChapterView);
        } else {
            showView(lastChapterView);
            lastChapterView.setText(String.format(Locale.CHINA, "上次观看至：【%s】", entity.getLastChapter()));
        }
        updateTimeView.setText(entity.getInfo().getUpdateTime());
        if (entity.getInfo().getCurChapterTitle() != null) {
            readView.setText("继续观看");
            // For content type 1 the page number shown is chapterNum + 1 with two digits, so
            // chapterNum 4 reads "05页".
            if (Data.contentType == 1) {
                readNumView.setText(String.format(Locale.CHINA, "%s - %02d页", entity.getInfo().getCurChapterTitle(), (entity.getInfo().getChapterNum() + 1)));
            } else {
                readNumView.setText(String.format(Locale.CHINA, "%s", entity.getInfo().getCurChapterTitle()));
            }
            readNumView.setVisibility(View.VISIBLE);
        } else {
            readView.setText("开始观看");
            readNumView.setVisibility(View.GONE);
        }
        setFavoriteState(entity.getStatus() == 1, false);
        updateTagIndicators();
    }

    public final void refreshViews() {
        loadCover();
        refreshInfoViews();
    }

    /**
     * Needed after syncEntity replaces entity, so the tabs stop pointing at the old object.
     */
    public final void updateFragmentEntities() {
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof ChapterItemFragment) {
                ((ChapterItemFragment) fragment).entity = entity;
            }
        }
    }

    /**
     * Stops with a tip when there is no entity. The progress dialog is built, shown and hidden at
     * once, so later search replies can reuse it with the theme color.
     */
    @Override
    public final void onLazyInit() {
        super.onLazyInit();
        if (entity == null) {
            showFailTips("数据无效");
            return;
        }
        SkinHelper2.applyViewSkin(mRootView);
        // searchEnd is set before any result arrives, so the summary messages in onParseResult are
        // suppressed for searches started from here.
        searchEnd = true;
        String info = String.format(Locale.CHINA, "正在更新数据源：%d/%d", finishedCount.get(), sourceTotal);
        initProgressDialog(!SkinHelper2.isDarkSkin());
        progressDialog.getProgress().setProgressColor(AppConfig.themeColor);
        showProgressDialog(finishedCount.get(), sourceTotal, info);
        hideProgressDialog();
        // Task 8 is skipped during an import (tab 4). Task 10 runs whenever the entity has an info
        // list.
        if (Data.currentTab != 4) {
            presenter.execute(new PresenterTask(presenter, entity, 8));
        }
        Entity current = entity;
        if (current != null && current.getInfoList() != null) {
            presenter.execute(new PresenterEntityTask(presenter, current, 10));
        }
    }

    /**
     * Refreshes only when isResume is set, then clears the flag. The page-start stat here pairs
     * with the page-end stat in onPause under the same title-based name.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (entity != null && !fragments.isEmpty() && isResume) {
            for (BaseFragment fragment : fragments) {
                if (fragment instanceof ChapterItemFragment) {
                    ((ChapterItemFragment) fragment).refreshAdapter();
                }
            }
            refreshViews();
            isResume = false;
            PageStatsUtil.onPageStart(_mActivity, AppConfig.getPageName(getClass(), entity.getTitle()));
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (entity != null) {
            PageStatsUtil.onPageEnd(_mActivity, AppConfig.getPageName(getClass(), entity.getTitle()));
        }
    }

    @Override
    public final BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Tells the base class that tabs come from loaded data, so they are built after the entity's
     * chapter map is known.
     */
    @Override
    public final boolean isTabFromNet() {
        return true;
    }

    @Override
    public final void startInit() {
        super.startInit();
    }
}

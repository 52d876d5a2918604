/*
 * Shows one source's rankings in two RecyclerViews: rank names on the left and the entries of the
 * selected rank on the right. rankNames and rankUrls are parallel lists filled in initView in the
 * rank map's iteration order, and leftAdapter.selectedPosition indexes both. selectRank clears the
 * right list and calls loadPage(1). loadPage records the page and the loading flag and hands a
 * RankLoadTask to the presenter, whose result comes back through onParseResult with funcId "rank".
 * The first load waits for onLazyInit, and later pages are asked for when the user scrolls to the
 * bottom.
 */
package com.qc.common.ui.fragment;

import app.core.AppUtils;
import app.core.LoadMoreHelper;
import app.core.ParseResultCallback;
import app.core.RankLoadTask;
import app.core.RankedSourceFilter;
import app.core.SkinHelper2;
import app.core.SourceRegistry;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.RankAdapter;
import com.qc.common.ui.adapter.RankLeftAdapter;
import com.qc.common.ui.presenter.RankPresenter;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;

/**
 * Rankings of one source: the rank names on the left, the entries of the chosen rank on the
 * right. Scrolling to the end loads the next page (LoadMoreHelper) when the rank address has a
 * page number; an empty page ends the rank.
 */
public class RankFragment extends BaseFragment implements ParseResultCallback {
    /**
     * When non-zero, this is copied into Data.contentType each time the page resumes.
     */
    public int contentCode;
    public int sourceId;
    public Source source;
    public RankPresenter presenter = new RankPresenter();
    public RankLeftAdapter leftAdapter;
    public RankAdapter rightAdapter;
    public RecyclerView leftView;
    public RecyclerView rightView;
    public LoadMoreHelper loadMoreHelper;
    public List<String> rankNames = new ArrayList<>();
    public List<String> rankUrls = new ArrayList<>();
    /**
     * The last page requested; onParseResult uses it to decide between replacing and appending the
     * rows.
     */
    public int page = 1;
    /**
     * True from loadPage until the next onParseResult call of any kind; while true, the scroll
     * listener asks for no more pages.
     */
    public boolean loading = false;

    /** The rank page of the source; a source without ranks gets EmptyRankFragment. */
    public static BaseFragment newInstance(int contentCode, int sourceId) {
        Source source = SourceRegistry.getSourceById(sourceId);
        if (source == null || RankedSourceFilter.INSTANCE.test(source)) {
            EmptyRankFragment empty = new EmptyRankFragment();
            Bundle args = new Bundle();
            // A missing source shows "暂无数据", and a rankless one shows its name followed by "
            // 暂无排行".
            args.putString("message", source == null ? "暂无数据" : source.getSourceName() + " 暂无排行");
            empty.setArguments(args);
            return empty;
        }
        RankFragment fragment = new RankFragment();
        Bundle args = new Bundle();
        // Only the ids are passed; initView looks the source up again by id.
        args.putInt("contentCode", contentCode);
        args.putInt("sourceId", sourceId);
        fragment.setArguments(args);
        return fragment;
    }

    public static BaseFragment createFragment(int contentCode, int sourceId) {
        return newInstance(contentCode, sourceId);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_rank;
    }

    public boolean showTitleBar() {
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        // Without arguments both ids stay 0, and the source is looked up with id 0.
        if (arguments != null) {
            contentCode = arguments.getInt("contentCode");
            sourceId = arguments.getInt("sourceId");
        }
        source = SourceRegistry.getSourceById(sourceId);
        rankNames.clear();
        rankUrls.clear();
        // A null source or rank map leaves both lists empty, which onLazyInit turns into the empty
        // page.
        Map<String, String> rankMap = source != null ? source.getRankMap() : null;
        if (rankMap != null) {
            for (Map.Entry<String, String> entry : rankMap.entrySet()) {
                rankNames.add(entry.getKey());
                rankUrls.add(entry.getValue());
            }
        }

        leftView = view.findViewById(R.id.rvRankLeft);
        rightView = view.findViewById(R.id.rvRankRight);
        leftView.setLayoutManager(new LinearLayoutManager(_mActivity));
        rightView.setLayoutManager(new LinearLayoutManager(_mActivity));

        // A rebuilt view (its page let go by a pager) shows the chosen rank again, below.
        int chosen = leftAdapter != null ? leftAdapter.selectedPosition : -1;
        // The adapter gets its own copy of the names, so later changes to rankNames do not reach
        // it.
        leftAdapter = new RankLeftAdapter(new ArrayList<>(rankNames));
        leftAdapter.setOnItemClickListener((adapter, itemView, position) -> selectRank(position));
        leftView.setAdapter(leftAdapter);

        rightAdapter = new RankAdapter();
        rightAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // A row with no entity or no info is ignored. Otherwise the entity is handed over
            // through the "MAP_ENTITY" extra before ChapterFragment starts.
            Entity entity = (Entity) adapter.getData().get(position);
            if (entity == null || entity.getInfo() == null) return;
            Data.putExtra("MAP_ENTITY", entity);
            startFragment(new ChapterFragment());
        });
        rightView.setAdapter(rightAdapter);
        loadMoreHelper = new LoadMoreHelper(rightAdapter);
        // Each load-more request asks for the page after the last one requested; for example,
        // after page 2 it asks for page 3.
        loadMoreHelper.setLoadMoreListener(() -> loadPage(page + 1));
        rightView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only addresses with a page number can be paged.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading
                        && leftAdapter.selectedPosition < rankUrls.size()
                        && rankUrls.get(leftAdapter.selectedPosition).contains("%d")) {
                    // Paging needs a downward scroll, the list at its bottom, no load in flight,
                    // and a valid selected index. The helper is given the index of the last row.
                    loadMoreHelper.tryLoadMore(rightAdapter.getItemCount() - 1);
                }
            }
        });
        // chosen is -1 on the first build, so the first load is left to onLazyInit.
        if (chosen >= 0) {
            selectRank(chosen);
        }
        // The rows take the skin's colours when bound, so a new skin binds them again.
        SkinHelper2.registerViewSkin(mRootView, diy -> {
            // Rebinding all rows is enough for them to pick up the new skin's colours.
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the skin registration keyed by this root view, so the destroyed view is not kept
        // by the skin helper.
        SkinHelper2.viewSkinners.remove(mRootView);
    }

    @Override
    public void onLazyInit() {
        // With no rank addresses, no load is started and only the empty page is shown.
        if (rankUrls.isEmpty()) {
            showEmptyPage("暂无数据");
            return;
        }
        selectRank(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A contentCode of 0 leaves Data.contentType as it is.
        if (contentCode != 0) {
            Data.contentType = contentCode;
        }
    }

    public final void selectRank(int position) {
        // An index outside the list is ignored; for example, with no ranks, selectRank(0) does
        // nothing.
        if (position < 0 || position >= rankUrls.size()) return;
        leftAdapter.selectedPosition = position;
        leftAdapter.notifyDataSetChanged();
        rightAdapter.setNewInstance(new ArrayList<>());
        // Resets the status from any earlier End, so the newly chosen rank can page again.
        loadMoreHelper.loadMoreStatus = LoadMoreStatus.Complete;
        loadPage(1);
    }

    public final void loadPage(int page) {
        this.page = page;
        loading = true;
        // Only the first page replaces the view with the loading page; later pages keep the list
        // on screen.
        if (page == 1) {
            showLoadingPage();
        }
        // The address must be valid for the selected index; every caller of this method either
        // checks the index or passes the current page of a valid selection.
        presenter.runOnBackground(new RankLoadTask(presenter, rankUrls.get(leftAdapter.selectedPosition), page, source));
    }

    @Override
    public void onParseResult(String err, String json, String funcId, Request request) {
        // The flag is cleared before the funcId check, so any result ends the load in flight.
        loading = false;
        if (!"rank".equals(funcId)) return;
        List<Entity> entities = new ArrayList<>();
        if (json != null) {
            // A null json or a failed parse leaves the entity list empty, which is treated as the
            // end of the rank.
            List infoList = AppUtils.parseJsonList(json, SourceRegistry.getEntityInfoClass());
            if (infoList != null) {
                entities = presenter.toEntities(infoList);
            }
        }
        // The next page may be asked for only after this one; an empty one is the end.
        loadMoreHelper.loadMoreStatus = entities.isEmpty() ? LoadMoreStatus.End : LoadMoreStatus.Complete;
        if (page == 1) {
            if (entities.isEmpty()) {
                // An empty first page shows the error, or "暂无数据" when err is null.
                showEmptyPage(err != null ? err : "暂无数据");
                return;
            }
            rightAdapter.setNewInstance(entities);
            showContentPage();
        } else if (!entities.isEmpty()) {
            // An empty later page appends nothing; its End status stops further paging.
            rightAdapter.addData(entities);
        }
    }
}

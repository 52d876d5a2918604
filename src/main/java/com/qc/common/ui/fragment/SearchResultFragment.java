/*
 * Shows the results of a search run over many sources: a tab strip driven by a ViewPager whose
 * first page is a merged list and whose other pages each hold one source's results. onCreate reads
 * the keyword and content type from the arguments, and initView builds the merged page and its
 * tab. onLazyInit then starts the presenter's search on a background thread. The presenter reports
 * back through onSearchStart, onSourceResult and onSearchFinished, which drive a progress dialog,
 * append a tab for each source with results, merge related entities by title into resultList, and
 * finally rank them. Each tab's list passes through the shared map that SearchTabFragment keeps in
 * Data under "MAP_SEARCH_DATA_LIST"; that map is replaced with an empty one when a search starts
 * and when this fragment is destroyed.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import app.core.DimenUtil;
import app.core.PageStatsUtil;
import app.core.SearchResultListener;
import app.core.SkinHelper2;
import app.core.TextHelper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.SearchResultPagerAdapter;
import com.qc.common.ui.presenter.SearchPresenter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.ToastUtil;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;

public class SearchResultFragment
        extends BaseFragment
        implements
        SearchResultListener
{
    /**
     * Adapter index of the merged page. refreshResultTab depends on initView adding the merged
     * page before any source page.
     */
    public static final int TAB_INDEX_FIRST = 0;
    public QMUITabSegment tabSegment;
    public ViewPager viewPager;
    public SearchResultPagerAdapter pagerAdapter;
    public String searchKeyword;
    /**
     * Set from the total in onSearchStart. It is also the denominator of the failure count shown
     * in onSearchFinished.
     */
    public int progressTotal = 0;
    public int progressCurrent = 0;

    public SearchPresenter presenter = new SearchPresenter();

    /**
     * Merged entities in first-seen order while results arrive; onSearchFinished replaces it with
     * the ranked list.
     */
    public ArrayList resultList = new ArrayList<Entity>();
    /**
     * Latest result list of each source, keyed by source name; cleared when a search starts.
     */
    public HashMap sourceResultMap = new HashMap<String, List<Entity>>();
    /**
     * Names of sources that already have a tab, so a repeated callback for the same source adds no
     * second tab.
     */
    public ArrayList mergedSourceNames = new ArrayList<String>();

    /**
     * 新建搜索结果fragment
     */
    public static SearchResultFragment newInstance(String key, int contentType) {
        // The "searchString" and "contentCode" keys must match the ones onCreate reads back.
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("searchString", key);
        args.putInt("contentCode", contentType);
        fragment.setArguments(args);
        return fragment;
    }

    /******************************************************************************
     ******************************** 实现基类方法 ********************************
     ******************************************************************************/

    @Override
    public int getContentViewId() {
        return R.layout.layout_search_result;
    }

    @Override
    public void initView(View rootView) {
        // searchKeyword is already set here because onCreate reads it from the arguments.
        QMUIQQFaceView text =
            mTopLayout.setTitle("搜索结果:" + searchKeyword);
        mTopLayout.setTitleGravity(Gravity.CENTER);
        text.getPaint().setFakeBoldText(true);

        addTopBarBackBtn();

        tabSegment = rootView.findViewById(R.id.tabSegment);

        viewPager = rootView.findViewById(R.id.viewPager);
        // 初始化ViewPager适配器
        pagerAdapter = new SearchResultPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 监听ViewPager的页面切换事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 当页面选中时，更新顶部TabLayout的选中状态
                if (position < tabSegment.getTabCount()) {
                    tabSegment.selectTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 监听顶部TabLayout的点击事件，当点击时，更新ViewPager的当前页面
        tabSegment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the strip moves the pager to the selected tab, but only when that index
                // is a real page.
                int tabIndex = tabSegment.getSelectedIndex();
                if (tabIndex >= 0 && tabIndex < pagerAdapter.getCount()) {
                    viewPager.setCurrentItem(tabIndex,false); // 不带动画切换
                }
            }
        });

        // 添加"智能合并"标签
        SearchTabFragment.saveSearchData("__smart_merge__", new ArrayList<Entity>());
        SearchTabFragment mergeFragment = SearchTabFragment.newInstance("__smart_merge__", true);
        pagerAdapter.titles.add("智能合并");
        pagerAdapter.fragments.add(mergeFragment);
        pagerAdapter.notifyDataSetChanged();

        // Clears the strip so that tab 0 lines up with adapter page 0, the merged page.
        tabSegment.reset();

        tabSegment.setDefaultTextSize(DimenUtil.dpToPx(_mActivity, 12),DimenUtil.dpToPx(_mActivity, 14));

        tabSegment.addTab(
                tabSegment.tabBuilder()
                        .setColorAttr(R.attr.app_skin_tab_indicator_normal_color, R.attr.app_skin_tab_indicator_select_color)
                        .setText("智能合并")
                        .build(_mActivity)
        );


        // With false, the adapter titles are not used, so every page added later also needs a tab
        // added by hand, as onSourceResult does.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setMode(0);
        tabSegment.setVisibility(View.VISIBLE);

        // Reapplies the backgrounds whenever the skin's custom setting changes.
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onLazyInit() {
        super.onLazyInit();
        // Copied into locals so the lambda captures stable values. The busy check stops a second
        // search from starting while one is running.
        SearchPresenter presenter = this.presenter;
        String keyword = this.searchKeyword;
        if (!presenter.busy) {
            presenter.keyword = keyword;
            presenter.runOnBackground(() -> presenter.search(keyword));
        }
    }

    /******************************************************************************
     ********************************* SearchResultListener ***********************
     ******************************************************************************/

    /**
     * 搜索开始回调
     * @param total 数据源总数
     */
    @Override
    public void onSearchStart(int total) {
        // Resets every piece of state the previous search built up, including the shared tab-data
        // map, so no results carry over. The dialog opens at 0/total.
        this.progressTotal = total;
        progressCurrent = 0;
        resultList.clear();
        sourceResultMap.clear();
        mergedSourceNames.clear();
        Data.putExtra("MAP_SEARCH_DATA_LIST", new HashMap<String, List<Entity>>());
        String content = String.format(Locale.CHINA, "正在搜索：%d/%d", progressCurrent, total);
        initProgressDialog(!SkinHelper2.isDarkSkin());
        showProgressDialog(progressCurrent, total, content);
    }

    /**
     * 进度更新回调 - 每完成一个数据源搜索后调用
     */
    @Override
    public void onSourceResult(String sourceName, List<Entity> result, int currentProgress, int totalProgress) {
        // 更新进度
        this.progressCurrent = currentProgress;
        // For example, the third of ten sources to finish shows "3/10".
        String content = String.format(Locale.CHINA, "正在搜索：%d/%d", this.progressCurrent, totalProgress);
        showProgressDialog(this.progressCurrent, totalProgress, content);

        // 处理单个数据源返回的结果
        if (result != null && !result.isEmpty()) {
            // 1. 检查是否已经添加过这个数据源的标签
            boolean tabExists = mergedSourceNames.contains(sourceName);

            // 2. 如果不存在，则添加标签
            if (!tabExists && sourceName != null && !sourceName.isEmpty()) {
                // The name is recorded before its tab is built. A null or empty source name gets
                // no tab, but its entities are still merged below.
                mergedSourceNames.add(sourceName);

                // 存储数据供动态创建的SearchTabFragment使用
                SearchTabFragment.saveSearchData(sourceName, result);

                // 动态添加 Tab
                SearchTabFragment sourceFragment = SearchTabFragment.newInstance(sourceName, false);
                // The title and the page are appended together so adapter positions stay equal to
                // tab positions.
                pagerAdapter.titles.add(sourceName);
                pagerAdapter.fragments.add(sourceFragment);
                // Counted before addTab. Because initView always adds the merged tab first, this
                // is normally at least 1.
                int oldSize = tabSegment.getTabCount();
                tabSegment.addTab(
                        tabSegment.tabBuilder()
                                .setColorAttr(R.attr.app_skin_tab_indicator_normal_color, R.attr.app_skin_tab_indicator_select_color)
                                .setText(sourceName)
                                .build(_mActivity)
                );
                // The adapter must be notified after a page is appended, or the pager will not
                // show the new page.
                viewPager.getAdapter().notifyDataSetChanged();
                if (oldSize == 0){
                    tabSegment.selectTab(0);
                }
            }

            // 结果分析合并
            sourceResultMap.put(sourceName, result);

            if (!result.isEmpty()){
                boolean hasChanged = false;
                // Each entity passes a relevance test against the keyword and is then either
                // merged into an existing entry with the same title or appended.
                for (Entity entity : result){
                    // 和搜索关键字名称相等、包含或部分相同的才合并
                    boolean isRelated = false;
                    String entityTitle = entity.getTitle();

                    // A null or empty title or keyword leaves isRelated false, so the entity is
                    // skipped.
                    if (entityTitle == null || entityTitle.isEmpty() || searchKeyword== null || searchKeyword.isEmpty()){
                        // 忽略空搜索结果和空搜索关键字
                    } else {
                        // Both sides are lowercased, so this relevance test ignores case.
                        entityTitle = entityTitle.toLowerCase();
                        String keyword = searchKeyword.toLowerCase();

                        // 策略1：完全匹配或包含
                        if(entityTitle.contains(keyword) || keyword.contains(entityTitle)){
                            isRelated = true;
                        } else {
                            // 策略2：按字符的部分匹配
                            int matchCount = 0;
                            // Counts the keyword's characters, repeats included, that occur
                            // anywhere in the title. Two or more matches are enough, so the ratio
                            // only matters for a single match: keyword "abc" with title "xa" gives
                            // 1/3 ≈ 0.33 > 0.3 and is related, while keyword "abcd" with title
                            // "xbz" gives 1/4 = 0.25 and is not.
                            for(char c : keyword.toCharArray()){
                                if(entityTitle.indexOf(c) >= 0){
                                    matchCount++;
                                }
                            }

                            // 至少2个字符相同或30%以上字符相同
                            isRelated = matchCount >= 2 ||
                                    (keyword.length() > 0 && ((double)matchCount / keyword.length()) > 0.3);
                        }
                    }

                    // Unrelated entities stay out of the merged list, though they still appear on
                    // their source's own tab.
                    if(!isRelated) continue;

                    // The duplicate check is an exact, case-sensitive match on the original title
                    // against each merged entry in turn, and the first hit wins.
                    boolean isSameComicByTitle = false;
                    int position = -1;
                    // 检查是否是同一部作品
                    for(int i = 0;i < resultList.size(); i++){
                        Entity item = (Entity)resultList.get(i);
                        String tempTitle = item.getTitle();
                        if (tempTitle != null && tempTitle.equals(entity.getTitle())){
                            isSameComicByTitle = true;
                            position = i;
                            break;
                        }
                    }

                    // Merges the info lists in place on the stored entity. For each new info, an
                    // old info with the same source id is replaced only if the new one has more
                    // chapters; otherwise the new info is appended. For example, old [s1:10] and
                    // new [s1:12, s2:5] give [s1:12, s2:5].
                    if(isSameComicByTitle && position >= 0){
                        // 合并相同Entity信息
                        Entity result_item = (Entity)resultList.get(position);

                        // If either info list is null, nothing is merged, yet the entity still
                        // counts as a change.
                        if (entity.getInfoList() != null && result_item.getInfoList() != null){
                            List<EntityInfo> oldInfoList = result_item.getInfoList();
                            List<EntityInfo> newInfoList = entity.getInfoList();
                            for (EntityInfo newInfo : newInfoList) {
                                boolean result_entity_contains_infoEntity = false;
                                for (EntityInfo oldInfo : oldInfoList) {
                                    if (oldInfo.getSourceId() == newInfo.getSourceId()) {
                                        if (newInfo.getChapterNum() > oldInfo.getChapterNum()) {
                                            // 同一数据源且章节数较大则替换旧数据
                                            oldInfoList.set(oldInfoList.indexOf(oldInfo), newInfo);
                                        }
                                        result_entity_contains_infoEntity = true;
                                        break;
                                    }
                                }
                                if (!result_entity_contains_infoEntity) {
                                    // 新的信息与老的信息没有重合的数据源，则直接加入list
                                    oldInfoList.add(newInfo);
                                }
                            }
                        }
                        // 标记需要更新UI
                        hasChanged = true;
                    } else if (isSameComicByTitle) {
                        continue;
                    } else {
                        // A title not seen before is appended in arrival order.
                        resultList.add(entity);
                        // 标记需要更新UI
                        hasChanged = true;
                    }
                }

                // 分析完毕，数据有变化时更新合并结果Tab
                if (hasChanged){
                    // Pushes the merged list to the page at index 0.
                    refreshResultTab();
                }
            }
        }
    }

    /**
     * 搜索完成回调
     * @param resultList 所有数据源的搜索结果
     * @param errorSourceCount 失败的数据源数量
     */
    @Override
    public void onSearchFinished(List<Entity> resultList, int errorSourceCount, List<String> errorSourceNames) {
        // 隐藏进度对话框
        hideProgressDialog();

        // 结果智能排序
        ArrayList<Entity> result;

        // Ranking works on the list passed in, not on the field. The field is replaced with the
        // ranked result further down.
        if (resultList.isEmpty()){
            result = new ArrayList<>();
        } else {
            // 最终结果
            result = new ArrayList<>();

            // 权重与索引
            HashMap<Integer, Integer> rateMap = new HashMap<>();
            // Scores use a case-sensitive comparison: an exact title scores 2000 plus its info
            // count, a title containing the keyword scores 1000 plus its info count, and any other
            // title scores its info count alone. For keyword "abc", "abc" with 3 infos scores
            // 2003, "abcd" with 5 scores 1005 and "xyz" with 40 scores 40. Entities with a null
            // title get no score and are left out of the result.
            for (int index = 0;index < resultList.size();index++){
                Entity tempEntity = resultList.get(index);
                String title = tempEntity.getTitle();
                if (title != null){
                    if (title.equals(searchKeyword)){
                        // 完全相同得分最高
                        rateMap.put(index, 2000 + tempEntity.getInfoList().size());
                    } else if (title.contains(searchKeyword)){
                        // 包含关键字次之
                        rateMap.put(index, 1000 + tempEntity.getInfoList().size());
                    } else {
                        // 其它按内容数量
                        rateMap.put(index, tempEntity.getInfoList().size());
                    }
                }
            }

            // 排序
            ArrayList<Map.Entry<Integer, Integer>> rateResultList = new ArrayList<>();
            // Insertion sort into descending order: each entry goes before the first entry with a
            // strictly lower score. Equal scores keep the map's iteration order.
            for (Map.Entry<Integer,Integer> tempEntry : rateMap.entrySet()){
                int firstMatchIndex = -1;
                for (int index = 0;index < rateResultList.size();index++){
                    Map.Entry<Integer,Integer> tempRateResult = rateResultList.get(index);
                    if (tempEntry.getValue() > tempRateResult.getValue()){
                        firstMatchIndex = index;
                        break;
                    }
                }

                if (firstMatchIndex == -1){
                    rateResultList.add(tempEntry);
                } else {
                    rateResultList.add(firstMatchIndex,tempEntry);
                }
            }

            // Turns the sorted entries back into entities through the index stored as each key.
            for (Map.Entry<Integer,Integer> tempEntry : rateResultList){
                result.add(resultList.get(tempEntry.getKey()));
            }
        }


        // The merged page receives the ranked list.
        this.resultList = result;
        this.refreshResultTab();

        int entityCount = this.resultList.size();

        // With no entities, this fragment shows its empty page; otherwise a toast reports the
        // count.
        if (entityCount == 0) {
            showEmptyPage("暂无数据");
        } else {
            // 显示成功消息
            ToastUtil.show(String.format(Locale.CHINA, "搜索完成，共找到 %d 部作品", entityCount));
        }

        // 显示错误数据源信息
        if (errorSourceCount > 0){
            // Lists each failed source on its own line, but only when names are supplied.
            StringBuilder sourceTipBuilder = new StringBuilder();
            if (!errorSourceNames.isEmpty()){
                sourceTipBuilder.append("失败的数据源：\n");
                for(String tempSourceName : errorSourceNames){
                    TextHelper.appendThreeStrings(sourceTipBuilder, "• ", tempSourceName, "\n");
                }
            }

            final String tipExplain = "存在少量失败数据源很正常，可以尝试切网（更换使用流量/WIFI）后重新搜索。如还未搜索到预期数据请等待后续更新增加新数据源。";
            // Failures are shown against progressTotal, for example "3/20".
            String dialogMessage = String.format(Locale.CHINA, "搜索完毕，失败数据源数：%d/%d\n\n%s\n\nTips:%s", errorSourceCount,progressTotal, sourceTipBuilder.toString(), tipExplain);
            QMUIDialogUtil.showSimpleDialog(getContext(), "搜索结果", dialogMessage);
        }
    }

    /**
     * Single request failures are not shown; the failure count in onSearchFinished is the only
     * report.
     */
    @Override
    public void onRequestFailed(String uri, String url, String tipMsg, Request request) {

    }

    /**
     * Gives resultList to the merged page and also saves a copy under that page's sourceName. The
     * copy matters because the page's onCreate reloads its list from the shared map. The view is
     * refreshed only when the page is attached and its adapter exists; otherwise the page uses the
     * saved data when it is created.
     */
    public void refreshResultTab(){
        // 将合并结果更新到第一个标签
        SearchResultPagerAdapter adapter = pagerAdapter;
        Fragment fragment = null;
        if (adapter.fragments.size() > 0){
            fragment = (Fragment) adapter.fragments.get(TAB_INDEX_FIRST);
        }
        if (fragment instanceof SearchTabFragment){
            SearchTabFragment searchTabFragment = (SearchTabFragment) fragment;
            // The page's entityList becomes this same list object, not a copy.
            ArrayList list = this.resultList;
            if (list == null) {
                list = new ArrayList<Entity>();
            }
            searchTabFragment.entityList = list;
            SearchTabFragment.saveSearchData(searchTabFragment.sourceName, list);
            if (searchTabFragment.isAdded() && searchTabFragment.adapter != null) {
                if (searchTabFragment.entityList.isEmpty()) {
                    searchTabFragment.showEmptyPage("暂无数据");
                } else {
                    searchTabFragment.adapter.setNewInstance(searchTabFragment.entityList);
                    searchTabFragment.showContentPage();
                }
            }
        }
    }

    /******************************************************************************
     ******************************** 默认生命周期 ********************************
     ******************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The keyword and the global content type, default 1, are read before the base onCreate
        // runs.
        Bundle arguments = getArguments();
        searchKeyword = (String) arguments.get("searchString");
        Data.contentType = arguments.getInt("contentCode", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Replaces the shared map so that cached tab lists do not outlive this screen.
        super.onDestroy();
        // 清除搜索结果，释放资源
        Data.putExtra("MAP_SEARCH_DATA_LIST", new HashMap<String, List<Entity>>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are keyed by class and keyword, and paired with onPageEnd in onPause.
        PageStatsUtil.onPageStart(_mActivity,ApiClient.pageName(getClass(), searchKeyword));
    }

    @Override
    public void onPause() {
        super.onPause();
        PageStatsUtil.onPageEnd(_mActivity,ApiClient.pageName(getClass(), searchKeyword));
    }
}

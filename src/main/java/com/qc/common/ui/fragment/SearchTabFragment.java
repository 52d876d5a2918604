/*
 * Shows one tab's result list, either a single source or the merged set, without a title bar. Each
 * instance reads its name and merged flag from its arguments, then in onCreate takes its entities
 * from the shared map that Data holds under "MAP_SEARCH_DATA_LIST". saveSearchData stores copies
 * in that map. requestServer fills the list or shows the empty page, and tapping an item passes
 * the entity through Data to ChapterFragment.
 */
package com.qc.common.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qc.common.en.data.Data;
import com.qc.common.ui.adapter.SearchAdapter;
import com.wuyou.wyk88.zmrj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import the.one.base.ui.fragment.BaseListFragment;
import the.one.base.ui.presenter.BasePresenter;

import xin.mycomic.common.model.Entity;

public class SearchTabFragment
        extends BaseListFragment<Entity>
{
    public String sourceName; // 来源名称
    public List<Entity> entityList = new ArrayList<>(); // 搜索结果
    public boolean isMerged = false; // 是否是合并数据源的标签

    /**
     * Returns the stored map when one exists and really is a Map. Otherwise it returns a new map
     * that is not stored, so callers must put it back, as saveSearchData does.
     */
    public static Map<String, List<Entity>> getSearchDataMap(){
        if (Data.extras.containsKey("MAP_SEARCH_DATA_LIST")){
            Object o = Data.getExtra("MAP_SEARCH_DATA_LIST");
            if (o instanceof Map){
                return (Map<String,List<Entity>>)o;
            }
        }

        return new HashMap<String, List<Entity>>();
    }

    /**
     * 新建搜索结果tab
     */
    public static SearchTabFragment newInstance(String sourceName, boolean isMerged) {
        SearchTabFragment fragment = new SearchTabFragment();
        Bundle args = new Bundle();
        args.putString("key_source_name", sourceName);
        args.putBoolean("key_is_merged", isMerged);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 缓存搜索结果
     */
    public static void saveSearchData(String sourceName, List<Entity> data) {
        Map<String, List<Entity>> map = getSearchDataMap();
        // A copy is stored, so later changes to the caller's list do not reach the cached entry.
        // Null is stored as an empty list.
        map.put(sourceName, data != null ? new ArrayList<>(data) : new ArrayList<>());
        // Writing the map back is what registers a freshly created map.
        Data.putExtra("MAP_SEARCH_DATA_LIST", map);
    }

    /******************************************************************************
     ******************************** 实现基类方法 ********************************
     ******************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // 获取参数
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing name defaults to the empty string.
            sourceName = bundle.getString("key_source_name","");
            isMerged = bundle.getBoolean("key_is_merged",false);
        }

        // 尝试从全局缓存获取数据
        List<Entity> tempEntityList = getSearchDataMap().get(sourceName);
        // The default empty list is replaced only when the cache holds an entry for this name.
        if (tempEntityList != null){
            entityList = tempEntityList;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_recycle_view;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The null listener turns off load-more, since each list arrives complete.
        adapter.getLoadMoreModule().setOnLoadMoreListener(null);
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is built with this tab's merged flag.
        return new SearchAdapter(isMerged);
    }

    @Override
    public void onLazyInit() {
        // 使用搜索结果填充RecyclerView
        if (!entityList.isEmpty()){
            // Filled only once the adapter exists.
            if (adapter != null){
                adapter.setNewInstance(entityList);
            }
        }
    }

    @Override
    public void requestServer() {
        // Shows the empty page instead of an empty list.
        if (entityList.isEmpty()) {
            showEmptyPage("暂无数据");
        } else {
            adapter.setNewInstance(entityList);
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // 获取点击项目
        final Entity item = (Entity) adapter.getData().get(position);

        // 将数据存储到全局Data类中
        Data.currentTab = 3;
        // The entity must be stored before ChapterFragment starts, which reads it from the
        // "MAP_ENTITY" extra.
        Data.putExtra("MAP_ENTITY", item);

        // 启动章节列表界面
        startFragment(new ChapterFragment());
    }

    @Override
    public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Returning false leaves long clicks unhandled.
        return false;
    }
}

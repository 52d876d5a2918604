/*
 * Loads one request for a data source, trying the cache before the network, and routes every
 * outcome through onResult, which by default posts a ViewUpdateTask to the main thread. Subclasses
 * override onResult to filter or merge answers. Because deliverResult and loadPage both call the
 * overridable onResult, those overrides see cached, skipped and network results alike.
 */
package com.qc.common.ui.presenter;

import app.core.DatabaseMaintenance;
import app.core.ParseResultCallback;
import app.core.SourceRegistry;
import app.core.SourceRequestCallback;
import app.core.ViewUpdateTask;

import com.qc.common.en.data.Data;
import com.qc.common.model.CacheData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.util.NetUtil;

/**
 * <pre>
 *     desc   : 数据源信息
 * </pre>
 */
public class SourcePresenter<V extends ParseResultCallback> extends MyPresenter<V> {
    /**
     * 加载
     */
    public final void load(Request request, Source source, String funcId) {
        // Starts at size 0; the size is passed through to SourceRequestCallback.
        loadPage(request, source, funcId, 0);
    }

    /** 解析结果：在view线程 */
    public void onResult(String err, String json, String funcId, Request request) {
        runOnMain(new ViewUpdateTask(this, err, json, funcId, request));
    }

    /**
     * 交付结果：经 onResult 转到view线程
     */
    public final void deliverResult(String err, String json, String funcId, Request request) {
        onResult(err, json, funcId, request);
    }

    /**
     * 转换到entity
     */
    public final List<Entity> toEntities(List<EntityInfo> entityInfoList) {
        ArrayList<Entity> res = new ArrayList<>();
        for (EntityInfo entityInfo : entityInfoList) {
            // 跳过无标题的结果
            if (entityInfo.getTitle() == null) {
                continue;
            }
            // Entities whose creation returns null are dropped too, so the result can be shorter
            // than the input; an empty input gives an empty list.
            Entity entity = SourceRegistry.createEntity(entityInfo);
            if (entity != null) {
                res.add(entity);
            }
        }
        return res;
    }

    /**
     * 加载数据：依次检查缓存，再发起网络请求
     */
    public final void loadPage(Request request, Source source, String funcId, int size) {
        String cached, flag;
        cached = this.getValidCache(request);
        if (cached != null) {
            onResult(null, cached, funcId, request);
            return;
        }

        cached = this.getRecentCache(request);
        if (cached != null) {
            // A status-1 entry under an hour old also ends the load without a network call; its
            // text is passed as the first argument, with json null.
            onResult(cached, null, funcId, request);
            return;
        }

        boolean cacheFlag = false;
        if (Data.isCache) {
            CacheData cache = DatabaseMaintenance.findCacheDataByKey(request.toString());
            if (cache != null && cache.getStatus() == 2 && cache.getDate() != null) {
                // An empty marker (status 2) younger than 24 hours is answered with both err and
                // json null, so a request known to give nothing is not fetched again.
                cacheFlag = System.currentTimeMillis() - cache.getDate().getTime() < (24 * 3600 * 1000L);
            }
        }
        if (cacheFlag) {
            onResult(null, null, funcId, request);
            return;
        }
        // 搜索不可用的数据源直接返回失败
        if ("search".equals(funcId) && !source.isSearchValid()) {
            // Reached only after every cache check missed; the error text names the source.
            flag = String.format("[%s] %s", source.getSourceName(), "数据源失效");
            onResult(flag, null, funcId, request);
            return;
        }
        // 网络请求
        NetUtil.startLoad(request, new SourceRequestCallback(this, source, funcId, size, request, source), false);
    }
}

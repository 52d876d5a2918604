/*
 * Checks the shelf's entities for new chapters by reloading each one's detail page.
 * batchCheckUpdates builds one request queue per source id and starts each queue on a worker
 * thread. Each queue then drains one request at a time, because every finished or failed load
 * calls loadNext for the same group. onEntityDone counts finished entities under the presenter
 * lock and collects the updated ones; when all are done it saves them, caches their infos and
 * posts the end notice, while batchRunning keeps a second check from starting during one.
 */
package com.qc.common.ui.presenter;

import app.core.AppUtils;
import app.core.BatchSaveRunnable;
import app.core.DatabaseMaintenance;
import app.core.DispatchRunnable2;
import app.core.LogBuilder;
import app.core.ShelfEntityRunnable;
import app.core.ShelfUpdateListener;
import app.core.SourceRegistry;
import app.core.TaskRunnable;

import com.qc.common.model.CacheData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;
import xin.mycomic.common.util.NetUtil;
import xin.mycomic.common.util.StringUtil;

/**
 * <pre>
 *     desc   : 书架表现
 * </pre>
 */
public class ShelfPresenter extends SourcePresenter<ShelfUpdateListener> {
    public int totalCount;
    public int finishedCount;
    /**
     * String forms of the detail requests already loaded in this batch; a repeat ends its entity
     * without a second network call.
     */
    public final HashSet loadedKeys = new HashSet();
    /**
     * Maps each queued request to its entity; filled by batchCheckUpdates and read by loadDetail.
     */
    public final HashMap entityByRequest = new HashMap();
    /**
     * Maps each source id to its queue of pending requests.
     */
    public final HashMap pendingByGroup = new HashMap();
    public boolean batchRunning;
    /**
     * Entities found updated in this batch, saved and cached when the last one finishes.
     */
    public ArrayList updatedEntities;

    public final void loadDetail(final Request request, final int group) {
        if (request == null) return;
        // When no entity or no info is mapped for the request, nothing is done and onEntityDone is
        // not called for it.
        final Entity entity = (Entity) this.entityByRequest.get(request);
        if (entity != null && entity.getInfo() != null) {
            // 重复加载：结束操作
            if (this.loadedKeys.contains(request.toString())) {
                this.onEntityDone(entity);
                this.loadNext(group);
                return;
            }
            // 加载详情页
            final EntityInfo info = entity.getInfo();
            // The chapter list and map are emptied before the load, so an empty list afterwards
            // means the detail parse gave no chapters.
            info.getChapterInfoList().clear();
            info.getChapterInfoMap().clear();
            // 数据源
            final Source source = SourceRegistry.getSourceOfEntity(entity, group);
            if (source == null) {
                this.onEntityDone(entity);
                this.loadNext(group);
                return;
            }
            NetUtil.startLoad(request, new CommonCallback(source, "detail") {
                @Override
                public void onResponse(String json, Map<String, Object> headers) {
                    // The update chapter and time are kept from before the parse, to compare with
                    // the new values.
                    String savedUpdateChapter = info.getUpdateChapter();
                    String savedUpdateTime = info.getUpdateTime();
                    try {
                        // 设置详细信息
                        source.setInfoDetail(info, json, headers);
                    } catch (Exception e) {
                        // 写入失败：保证运行下去
                    }
                    // 最新章节变化，或章节相同但更新时间变化时，标记为有更新
                    boolean flag = true;
                    // A changed or missing previous update chapter counts as an update. With the
                    // same chapter the times decide, but only when StringUtil.find reports a
                    // four-digit run in both; otherwise they count as the same and no update is
                    // flagged.
                    if (savedUpdateChapter != null && savedUpdateChapter.equals(info.getUpdateChapter())) {
                        String updateTime = info.getUpdateTime();
                        boolean sameTime = true;
                        if (StringUtil.find("(\\d{4})", savedUpdateTime)
                                && StringUtil.find("(\\d{4})", updateTime)) {
                            sameTime = Objects.equals(savedUpdateTime, updateTime);
                        }
                        flag = !sameTime;
                    }
                    // 判断是否需要更新
                    if (flag) {
                        // The update flag is only set here, never cleared, and is not set when the
                        // new update chapter is null.
                        if (info.getUpdateChapter() != null) {
                            entity.setUpdate(true);
                        }
                    }
                    // 有数据的情况下
                    if (!info.getChapterInfoList().isEmpty()) {
                        // The parsed info is cached for seven days (604,800,000 ms) under the
                        // request's string form, and the key is then marked loaded.
                        CacheData cacheData = AppUtils.newCacheData(request.toString(), AppUtils.toJsonString(info), 7 * 24 * 3600 * 1000L);
                        DatabaseMaintenance.saveCacheData(cacheData);
                        // 保存信息
                        loadedKeys.add(request.toString());

                        // Ending this entity and asking for the group's next request keeps the
                        // per-source queue moving.
                        onEntityDone(entity);
                        loadNext(group);
                    }
                    // 数据不存在
                    else {
                        // An empty chapter list is handled as a failure, which still ends the
                        // entity and loads the next one.
                        this.onFailure("暂无数据");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    String errorMsg = String.format("[%s] %s\n%s\n", this.getSource().getSourceName(), info.getTitle(), msg);
                    // A failure marks no update, but it still counts toward finishedCount so the
                    // batch can end.
                    onEntityDone(entity);
                    loadNext(group);
                }
            });
        }
    }

    /**
     * Checks every entity with info for a new chapter. The detail requests are queued per source
     * (the source id is the group), each source loads one request at a time, and the view hears
     * of the start, each finished entity and the end. A running check is not started twice.
     */
    public final void batchCheckUpdates(List<Entity> entities) {
        if (this.batchRunning) {
            return;
        }
        // State is reset only after a running check has been refused, so a batch in progress keeps
        // its counts and queues.
        this.batchRunning = true;
        this.updatedEntities = new ArrayList();
        this.finishedCount = 0;
        this.totalCount = 0;
        this.loadedKeys.clear();
        this.entityByRequest.clear();
        this.pendingByGroup.clear();
        // Iterates over a copy of the list. Entities without info, detail URL, source or request
        // are skipped and not counted; for example, five entities with one lacking a URL give
        // totalCount 4.
        for (Entity entity : new ArrayList<>(entities)) {
            EntityInfo info = entity.getInfo();
            if (info == null || info.getDetailUrl() == null) {
                continue;
            }
            int group = info.getSourceId();
            Source source = SourceRegistry.getSourceOfEntity(entity, group);
            if (source == null) {
                continue;
            }
            Request request = source.getDetailRequest(info.getDetailUrl());
            if (request == null) {
                continue;
            }
            this.entityByRequest.put(request, entity);
            // Requests of the same source id share one queue; for example, three entities of
            // source 1 and two of source 2 give two queues, of three and two.
            Queue queue = (Queue) this.pendingByGroup.get(group);
            if (queue == null) {
                queue = new LinkedList();
                this.pendingByGroup.put(group, queue);
            }
            queue.add(request);
            this.totalCount++;
        }
        // With nothing to check, the end notice is sent at once and the flag cleared, since
        // onEntityDone would never run.
        if (this.totalCount == 0) {
            this.batchRunning = false;
            this.runOnMain(new TaskRunnable(this, 22));
            return;
        }
        this.runOnMain(new DispatchRunnable2(this, 18));
        // Each source starts its own queue on a worker thread.
        for (Object group : new ArrayList<>(this.pendingByGroup.keySet())) {
            final int sourceGroup = (Integer) group;
            // Each group's first load runs on the presenter's four-thread pool; further loads of
            // that group follow from its callbacks.
            this.runOnBackground(() -> loadNext(sourceGroup));
        }
    }

    public final void loadNext(int group) {
        Queue queue = (Queue) this.pendingByGroup.get(group);
        // An empty or missing queue ends that group's chain.
        if (queue != null && !queue.isEmpty()) {
            this.loadDetail((Request) queue.poll(), group);
        }
    }

    public final synchronized void onEntityDone(Entity entity) {
        // Synchronized because groups finish on different threads and share the count and the
        // updated list.
        ++this.finishedCount;
        // 记录有更新的条目
        if (entity != null && entity.isUpdate()) {
            this.updatedEntities.add(entity);
        }
        this.runOnMain(new ShelfEntityRunnable(this, entity, 17));
        // 所有的都加载完成
        if (this.finishedCount >= this.totalCount) {
            if (this.updatedEntities != null && !this.updatedEntities.isEmpty()) {
                String msg = LogBuilder.newBuilder("BATCH_SAVE_ENTITIES | count=").append(this.updatedEntities.size()).toString();
                // The batch save runs through DatabaseMaintenance.runWithRetry, with a log message
                // holding the count.
                DatabaseMaintenance.runWithRetry(new BatchSaveRunnable(this.updatedEntities, msg, 19), msg);
            }
            for (Entity entity2 : (ArrayList<Entity>) this.updatedEntities) {
                if (entity2.getInfo() != null) {
                    // Each updated info is also cached for seven days, keyed by its detail URL
                    // rather than the request string used during loading.
                    CacheData cache = AppUtils.newCacheData(entity2.getInfo().getDetailUrl
                            (), AppUtils.toJsonString(entity2.getInfo()), 7 * 24 * 3600 * 1000L);
                    DatabaseMaintenance.saveCacheData(cache);
                }
            }
            this.runOnMain(new TaskRunnable(this, 22));
            // The flag is cleared only after the end notice is posted, so a new batch can begin
            // afterwards.
            this.batchRunning = false;
        }
    }
}

/*
 * Shared base for the page presenters: it owns a small worker pool for background jobs, moves work
 * back to the Android main thread, and keeps request results in the database cache keyed by the
 * request's string form. Cache entries carry a status: 0 for a result valid for its stored expiry,
 * 1 for a recent result trusted for one hour, and 2 for an empty answer. Subclasses read with
 * getValidCache or getRecentCache before loading, and write with the save and mark methods after.
 */
package com.qc.common.ui.presenter;

import app.core.AppUtils;
import app.core.DatabaseMaintenance;

import com.qc.common.en.data.Data;
import com.qc.common.model.CacheData;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

import the.one.base.ui.presenter.BasePresenter;
import the.one.base.ui.view.BaseView;

/**
 * <pre>
 *     desc   : 并行加载数据源信息
 * </pre>
 */
public abstract class MyPresenter<V extends BaseView> extends BasePresenter<V> {
    public ExecutorService executor = newPool();

    private static ExecutorService newPool() {
        // Four core and four maximum threads with an unbounded queue: a fifth task waits in the
        // queue instead of being rejected or starting a new thread.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets idle core threads end after 60 seconds, so a presenter that is no longer used keeps
        // no threads alive.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    /**
     * 有效的缓存：正常信息
     */
    public final String getValidCache(Request request) {
        if (!Data.isCache) {
            return null;
        }
        CacheData cache = DatabaseMaintenance.findCacheDataByKey(request.toString());
        // Only status-0 entries with a date count, and the age limit is the entry's own expire.
        // For example, an entry saved with three hours and read two hours later gives 7,200,000 <
        // 10,800,000 ms, so its json is returned.
        if (cache == null || cache.getStatus() != 0 || cache.getDate() == null)
            return null;
        // 过了有效期
        if (System.currentTimeMillis() - cache.getDate().getTime() >= cache.getExpire())
            return null;
        return cache.getJson();
    }

    public final String getRecentCache(Request request) {
        if (!Data.isCache) {
            return null;
        }
        CacheData cache = DatabaseMaintenance.findCacheDataByKey(request.toString());
        // Unlike getValidCache, the age limit here is a fixed one hour, whatever expire was
        // stored.
        if (cache == null || cache.getStatus() != 1 || cache.getDate() == null)
            return null;
        // 过了有效期
        if (System.currentTimeMillis() - cache.getDate().getTime() >= 3600 * 1000L)
            return null;
        return cache.getJson();
    }

    public final void markEmptyCache(Request key) {
        // 保存一天的空结果缓存
        if (key != null) {
            // Status 2 with the text "empty" marks a request that gave nothing, and
            // SourcePresenter.loadPage answers such a request without a network call for 24 hours.
            CacheData cache = AppUtils.newCacheData(key.toString(), "empty", 24 * 3600 * 1000L);
            if (cache != null) {
                cache.setStatus(2);
                DatabaseMaintenance.saveCacheData(cache);
            }
        }
    }

    public final void saveRecentCache(Request key, String json) {
        // 保存一小时的缓存数据
        if (key != null && json != null) {
            CacheData cache = AppUtils.newCacheData(key.toString(), json, 3600 * 1000L);
            if (cache != null) {
                cache.setStatus(1);
                DatabaseMaintenance.saveCacheData(cache);
            }
        }
    }

    public final void saveValidCache(Request key, String json) {
        // 保存三小时的缓存数据
        if (key != null && json != null) {
            CacheData cache = AppUtils.newCacheData(key.toString(), json, 3 * 3600 * 1000L);
            if (cache != null) {
                cache.setStatus(0);
                DatabaseMaintenance.saveCacheData(cache);
            }
        }
    }

    public final void runOnMain(Runnable runnable) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        // Queues the runnable on the Android main thread through RxJava; it runs later, not inside
        // this call.
        scheduler.scheduleDirect(runnable);
    }

    public final void runOnBackground(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Same as runOnMain, under the names the callbacks use. */
    public final void post(Runnable runnable) {
        runOnMain(runnable);
    }

    public final void runOnUi(Runnable runnable) {
        runOnMain(runnable);
    }

    /** Same as runOnBackground. */
    public final void execute(Runnable runnable) {
        runOnBackground(runnable);
    }
}

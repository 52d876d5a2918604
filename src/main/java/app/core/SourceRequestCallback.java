/*
 * Handles the outcome of a source request for a presenter, using the request string as the cache
 * key throughout. On success it parses the raw text according to the tag (search, detail, content
 * or rank), caches the JSON and delivers it. On failure it drops the local cache entry, records
 * the failure and asks the server's cache endpoint for a stored copy, then delivers that copy or
 * the original error.
 */
package app.core;

import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.presenter.SourcePresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import xin.mycomic.common.model.Content;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;

public final class SourceRequestCallback extends CommonCallback {
    public final SourcePresenter presenter;
    public final Source source;
    public final int chapterId;
    public final boolean fromCache;
    public final Request request;

    /**
     * Two sources are kept: the first goes to the parent, and source2 parses search and rank
     * results, while detail and content parse through getSource(). fromCache is always set to
     * false.
     */
    public SourceRequestCallback(SourcePresenter owner, Source source, String tag, int chapterId, Request request, Source source2) {
        super(source, tag);
        this.presenter = owner;
        this.chapterId = chapterId;
        this.fromCache = false;
        this.request = request;
        this.source = source2;
    }

    @Override
    public final int getReloadNum() {
        // Since fromCache is final and false, the tag alone decides the result: content returns 3
        // and every other tag returns 1.
        if (this.fromCache) {
            return 3;
        }
        return "content".equals(getTag()) ? 3 : 1;
    }

    @Override
    public final void initData(Map<String, Object> map) {
        super.initData(map);
        // Added after the parent's entries, so it replaces any chapterId the parent put.
        map.put("chapterId", Integer.valueOf(this.chapterId));
    }

    @Override
    public final void onFailure(String str) {
        if (this.fromCache) {
            return;
        }
        // The stale local entry for this key is deleted before the failure is saved and the remote
        // copy is requested.
        DatabaseMaintenance.deleteCacheDataByKey(this.request.toString());
        this.presenter.saveRecentCache(this.request, str);
        String request = this.request.toString();
        // Fall back to the server-side cache for this request
        ApiCallback loadCallback = new ApiCallback() {
            @Override
            public final void onFailure(String err) {
                // Reports the outer failure text, not err from the remote load; search failures
                // get a source-name prefix, for example "[name] timeout".
                String errInfo = str;
                if ("search".equals(SourceRequestCallback.this.getTag())) {
                    errInfo = String.format("[%s] %s", SourceRequestCallback.this.getSource().getSourceName(), str);
                }
                SourceRequestCallback.this.presenter.deliverResult(errInfo, null, SourceRequestCallback.this.getTag(), SourceRequestCallback.this.request);
            }

            @Override
            public final void onResponse(JsonData jsonData) throws IOException {
                String str2 = null;
                try {
                    // A missing or non-string "json" entry leaves str2 null, reported as the
                    // original failure.
                    str2 = (String) jsonData.getData().get("json");
                } catch (Exception unused) {
                }
                if (str2 == null) {
                    // Calls the inner onFailure, so an unusable cache reply reports the same error
                    // as a failed remote load.
                    onFailure(str);
                    return;
                }
                SourceRequestCallback.this.presenter.deliverResult(null, str2, SourceRequestCallback.this.getTag(), SourceRequestCallback.this.request);
            }
        };
        // The request string is sent as the key that the server's cache is looked up by.
        Map params = ApiClient.buildParams(null);
        params.put("key", request);
        ApiClient.post("/v3/user/source/cache/load", params, loadCallback);
    }

    @Override
    public final void onResponse(String str, Map<String, Object> map) {
        String json = null;

        // Each tag parses differently; an unknown tag leaves json null and falls through to the
        // empty-result path below.
        if ("search".equals(getTag())) {
            List<EntityInfo> infoList;
            Source source = this.source;
            try {
                infoList = source.getInfoList(str);
            } catch (Exception unused) {
                // For search, a parse error counts as an empty result rather than a failure, so
                // this branch never calls onFailure.
                infoList = new ArrayList<>();
            }
            json = AppUtils.toJsonString(infoList);
            // Only a non-empty search result is cached as valid; an empty one is marked empty, but
            // its JSON is still delivered below.
            if (infoList != null && !infoList.isEmpty()) {
                this.presenter.saveValidCache(this.request, json);
            } else {
                this.presenter.markEmptyCache(this.request);
            }
        } else if ("detail".equals(getTag())) {
            EntityInfo entityInfo;
            try {
                // The concrete EntityInfo class comes from SourceRegistry and needs an accessible
                // no-argument constructor for newInstance.
                entityInfo = (EntityInfo) SourceRegistry.getEntityInfoClass().newInstance();
            } catch (Exception e) {
                // A failed instantiation is reported as a failure.
                onFailure(String.valueOf(e));
                return;
            }
            Source source = getSource();
            try {
                // Fills entityInfo in place from the response text and the map; a throw is
                // reported as a failure.
                source.setInfoDetail(entityInfo, str, map);
            } catch (Exception e) {
                onFailure(String.valueOf(e));
                return;
            }
            json = AppUtils.toJsonString(entityInfo);
            this.presenter.saveValidCache(this.request, json);

        } else if ("content".equals(getTag())) {
            List<Content> contentList;
            Source source = getSource();
            int chapterId = this.chapterId;
            try {
                contentList = source.getContentList(str, chapterId, map);
            } catch (Exception e) {
                onFailure(String.valueOf(e));
                return;
            }
            // With fromCache false, an empty content list is still cached and delivered.
            if (this.fromCache && contentList.isEmpty()) {
                return;
            }
            json = AppUtils.toJsonString(contentList);
            this.presenter.saveValidCache(this.request, json);

        } else if ("rank".equals(getTag())) {
            List<EntityInfo> rankInfoList;
            Source source = this.source;
            try {
                // Unlike search, a rank parse error goes through onFailure and its cache fallback.
                rankInfoList = source.getRankInfoList(str);
            } catch (Exception e) {
                onFailure(String.valueOf(e));
                return;
            }
            json = AppUtils.toJsonString(rankInfoList);
            this.presenter.saveValidCache(this.request, json);
        }

        // json is null here for an unrecognized tag or when toJsonString returns null; the key is
        // then marked empty and a null result is delivered with no error.
        if (json == null) {
            this.presenter.markEmptyCache(this.request);
            this.presenter.deliverResult(null, null, getTag(), this.request);
            return;
        }

        // Search and rank always deliver; detail and content deliver only when fromCache is false,
        // which is every time.
        if ("search".equals(getTag()) || "rank".equals(getTag())) {
            this.presenter.deliverResult(null, json, getTag(), this.request);
        } else if (!this.fromCache) {
            this.presenter.deliverResult(null, json, getTag(), this.request);
        }

    }
}

package com.qc.common.ui.presenter;

import app.core.ParseResultCallback;

import okhttp3.Request;

import xin.mycomic.common.model.Source;

/**
 * <pre>
 *     desc   : 浏览页面表现
 * </pre>
 */

public class RankPresenter extends SourcePresenter<ParseResultCallback> {
    public Request currentRequest;

    /**
     * Unlike ChapterPresenter, stale results are dropped for every funcId. Only a null request
     * skips the check.
     */
    /**
     * Loads the rank request of source; the result comes back through onResult as funcId.
     */
    public final void executeRequest(Request request, Source source, String funcId) {
        load(request, source, funcId);
    }

    @Override
    public final void onResult(String err, String json, String funcId, Request request) {
        if (request != null) {
            if (request != currentRequest)
                // 忽略非当前请求的结果
                return;
        }
        super.onResult(err, json, funcId, request);
    }
}

package com.qc.common.ui.presenter;

import app.core.ParseResultCallback;

import okhttp3.Request;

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

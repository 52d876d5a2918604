/*
 * Passes source results on to the view thread, except that a "detail" answer whose request is not
 * currentRequest is dropped; other funcIds and null requests always pass.
 */
package com.qc.common.ui.presenter;

import app.core.ParseResultCallback;

import okhttp3.Request;

/**
 * <pre>
 *     desc   : 目录页面表现
 * </pre>
 */

public class ChapterPresenter extends SourcePresenter<ParseResultCallback> {
    public Request currentRequest;

    @Override
    public final void onResult(String err, String json, String funcId, Request request) {
        if ("detail".equals(funcId)) {
            if (request != null) {
                if (request != currentRequest)
                    // 忽略非当前请求的结果
                    return;
            }
        }
        super.onResult(err, json, funcId, request);
    }
}

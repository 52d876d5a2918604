package app.core;

import okhttp3.Request;

import the.one.base.ui.view.BaseView;

/**
 * View side of SourcePresenter: receives each parsed source result on the main thread.
 */
public interface ParseResultCallback extends BaseView {
    /**
     * err is the failure text (null on success), json the parsed result as JSON (null when there
     * is none), funcId the request kind ("search", "detail", "content" or "rank") and request the
     * request it answers (null for results not tied to one).
     */
    void onParseResult(String err, String json, String funcId, Request request);
}

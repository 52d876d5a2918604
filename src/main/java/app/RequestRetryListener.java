package app;

import android.view.View;

import app.core.DatabaseMaintenance;

import com.qc.common.ui.fragment.ChapterFragment;

import okhttp3.Request;

/**
 * Retry button of the detail screen's failed-import page: the cached answer of the failed
 * request is dropped and the detail is requested again.
 */
public final class RequestRetryListener implements View.OnClickListener {
    public final ChapterFragment fragment;
    public final Request request;
    public final int kind;

    public RequestRetryListener(ChapterFragment fragment, Request request, int kind) {
        this.fragment = fragment;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (request != null) {
            DatabaseMaintenance.deleteCacheDataByKey(request.toString());
        }
        fragment.requestServer();
    }
}

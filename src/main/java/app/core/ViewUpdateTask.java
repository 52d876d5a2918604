/*
 * Delivers one parse result (book name, chapter name, image URL and request), captured at
 * construction, to the presenter's view when run.
 */
package app.core;

import com.qc.common.ui.presenter.SourcePresenter;

import okhttp3.Request;

import the.one.base.ui.presenter.BasePresenter;

public final class ViewUpdateTask implements Runnable {
    public final SourcePresenter presenter;
    public final String bookName;
    public final String chapterName;
    public final String imageUrl;
    public final Request request;

    public ViewUpdateTask(SourcePresenter sourcePresenter, String bookName, String chapterName, String imageUrl, Request request) {
        this.presenter = sourcePresenter;
        this.bookName = bookName;
        this.chapterName = chapterName;
        this.imageUrl = imageUrl;
        this.request = request;
    }

    @Override
    public final void run() {
        BasePresenter presenter = this.presenter;
        String bookName = this.bookName;
        String chapterName = this.chapterName;
        String imageUrl = this.imageUrl;
        Request request = this.request;
        // A detached view gets nothing and the result is dropped with no retry; an attached view
        // must implement ParseResultCallback or the cast fails.
        if (presenter.isViewAttached()) {
            ((ParseResultCallback) presenter.getView()).onParseResult(bookName, chapterName, imageUrl, request);
        }
    }
}

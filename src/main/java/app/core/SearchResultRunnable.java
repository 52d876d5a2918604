package app.core;

import com.qc.common.ui.presenter.SearchPresenter;

import java.util.List;

import xin.mycomic.common.model.Entity;

/**
 * Hands one source's search result to the view on the main thread, with the progress so far.
 */
public final class SearchResultRunnable implements Runnable {
    public final SearchPresenter presenter;
    public final String sourceName;
    public final List<Entity> entities;
    public final int mode;

    public SearchResultRunnable(SearchPresenter presenter, String sourceName, List<Entity> entities, int mode) {
        this.presenter = presenter;
        this.sourceName = sourceName;
        this.entities = entities;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (presenter.isViewAttached()) {
            presenter.getView().onSourceResult(sourceName, entities, presenter.finishedCount, presenter.expectedCount);
        }
    }
}

package app.core;

import com.qc.common.ui.presenter.SearchPresenter;

/** Queued on the main thread when a search starts: tells the page how many sources will answer. */
public final class PresenterTask implements Runnable {
    public final SearchPresenter presenter;
    public final int kind;

    public PresenterTask(SearchPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (presenter.isViewAttached()) {
            presenter.getView().updateExpectedCount(presenter.expectedCount);
        }
    }
}

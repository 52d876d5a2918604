package app.core;

import com.qc.common.ui.presenter.ShelfPresenter;

import xin.mycomic.common.model.Entity;

/**
 * Reports on the main thread that one shelf entity has been checked for updates.
 */
public final class ShelfEntityRunnable implements Runnable {
    public final ShelfPresenter presenter;
    public final Entity entity;
    public final int mode;

    public ShelfEntityRunnable(ShelfPresenter presenter, Entity entity, int mode) {
        this.presenter = presenter;
        this.entity = entity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (presenter.isViewAttached()) {
            presenter.getView().onUpdateProgress(entity, presenter.finishedCount, presenter.totalCount);
        }
    }
}

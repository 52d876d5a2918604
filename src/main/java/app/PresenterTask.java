package app;

import app.core.DatabaseMaintenance;

import com.qc.common.ui.presenter.ChapterPresenter;

import java.util.Date;

import xin.mycomic.common.model.Entity;

/**
 * Records that the entity was opened now (its date orders the history) and stores it.
 */
public final class PresenterTask implements Runnable {
    public final ChapterPresenter presenter;
    public final Entity entity;
    public final int kind;

    public PresenterTask(ChapterPresenter presenter, Entity entity, int kind) {
        this.presenter = presenter;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        entity.setDate(new Date());
        DatabaseMaintenance.saveEntity(entity);
    }
}

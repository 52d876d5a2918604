package app;

import app.core.SourceRegistry;

import com.qc.common.ui.presenter.ChapterPresenter;

import java.util.List;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;

/**
 * Searches every source of the current content type for the entity's title; each source answers
 * with one "search" result, so the view can count them against the source total.
 */
public final class PresenterEntityTask implements Runnable {
    public final ChapterPresenter presenter;
    public final Entity entity;
    public final int kind;

    public PresenterEntityTask(ChapterPresenter presenter, Entity entity, int kind) {
        this.presenter = presenter;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<Source> sources = SourceRegistry.getSources();
        for (Source source : sources) {
            presenter.load(source.getSearchRequest(entity.getTitle()), source, "search");
        }
    }
}

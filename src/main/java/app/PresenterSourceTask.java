package app;

import com.qc.common.ui.presenter.ChapterPresenter;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.Source;

/**
 * Requests the detail page of the entity's current entry from source; the result arrives as a
 * "detail" result. Only the latest detail request is answered (see ChapterPresenter).
 */
public final class PresenterSourceTask implements Runnable {
    public final ChapterPresenter presenter;
    public final Source source;
    public final Entity entity;
    public final int kind;

    public PresenterSourceTask(ChapterPresenter presenter, Source source, Entity entity, int kind) {
        this.presenter = presenter;
        this.source = source;
        this.entity = entity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Request request = source.getDetailRequest(entity.getInfo().getDetailUrl());
        presenter.currentRequest = request;
        presenter.load(request, source, "detail");
    }
}

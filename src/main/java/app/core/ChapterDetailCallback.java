package app.core;

import com.qc.common.ui.presenter.ChapterPresenter;

import java.util.Map;

import okhttp3.Request;

import xin.mycomic.common.model.Entity;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.Source;
import xin.mycomic.common.self.CommonCallback;

/**
 * Background load of another source's detail page for an entity (DispatchRunnable3 10): the parsed
 * chapters go into info, and the detail JSON is cached under the request so the next open reads
 * it. A failure is kept as a recent cache entry, which stops a new request for an hour.
 */
public final class ChapterDetailCallback extends CommonCallback {
    public final ChapterPresenter presenter;
    public final Request request;
    public final EntityInfo info;
    public final Entity entity;
    public final Source source;

    public ChapterDetailCallback(ChapterPresenter presenter, Source source, Request request, EntityInfo info, Entity entity, Source source2) {
        super(source, "detail");
        this.presenter = presenter;
        this.request = request;
        this.info = info;
        this.entity = entity;
        this.source = source2;
    }

    @Override
    public void onFailure(String msg) {
        presenter.saveRecentCache(request, msg);
    }

    @Override
    public void onResponse(String html, Map<String, Object> data) {
        EntityInfo detail;
        try {
            detail = (EntityInfo) SourceRegistry.getEntityInfoClass().newInstance();
            source.setInfoDetail(detail, html, data);
        } catch (Exception e) {
            presenter.saveRecentCache(request, e.toString());
            return;
        }
        if (detail.getChapterInfoList() == null || detail.getChapterInfoList().isEmpty()) {
            presenter.markEmptyCache(request);
            return;
        }
        presenter.saveValidCache(request, AppUtils.toJsonString(detail));
        ChapterHelper.mergeInfo(info, detail);
    }
}

/*
 * A Runnable that builds a ranking request from a URL pattern and hands it to the presenter. The
 * source turns the formatted URL into a request, which is stored as the presenter's current
 * request and then executed with the tag "rank".
 */
package app.core;

import com.qc.common.ui.presenter.RankPresenter;

import java.util.Objects;

import xin.mycomic.common.model.Source;

public final class RankLoadTask implements Runnable {
    public final RankPresenter presenter;
    public final String urlFormat;
    public final int rankIndex;
    public final Source source;

    public RankLoadTask(RankPresenter presenter, String urlFormat, int rankIndex, Source source) {
        this.presenter = presenter;
        this.urlFormat = urlFormat;
        this.rankIndex = rankIndex;
        this.source = source;
    }

    @Override
    public final void run() {
        RankPresenter p=this.presenter;
        String urlFormat=this.urlFormat;
        int rankIndex=this.rankIndex;
        Source source=this.source;
        Objects.requireNonNull(p);
        // For example, pattern list/%d with index 3 becomes list/3. A pattern without %d is used
        // as is, and the index is ignored.
        if (urlFormat.contains("%d")) {
            urlFormat = String.format(urlFormat, rankIndex);
        }

        p.currentRequest = source.getRankRequest(urlFormat);
        p.executeRequest(p.currentRequest, source, "rank");
    }
}

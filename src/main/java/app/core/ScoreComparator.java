package app.core;

import com.qc.common.ui.presenter.SearchPresenter;

import java.util.Comparator;

import xin.mycomic.common.model.Entity;

/**
 * Orders search results best match first: by how well the title matches the lowercased keyword,
 * then by the number of sources, then by the total chapter count.
 */
public final class ScoreComparator implements Comparator<Entity> {
    public final SearchPresenter presenter;
    public final String keyword;

    public ScoreComparator(SearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public final int compare(Entity a, Entity b) {
        // Null entries (copies that failed) go last.
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        int score = Integer.compare(SearchPresenter.matchScore(presenter, b.getTitle(), keyword),
                SearchPresenter.matchScore(presenter, a.getTitle(), keyword));
        if (score != 0) return score;
        int sources = Integer.compare(SearchPresenter.getInfoCount(presenter, b), SearchPresenter.getInfoCount(presenter, a));
        if (sources != 0) return sources;
        return Integer.compare(SearchPresenter.getTotalChapters(presenter, b), SearchPresenter.getTotalChapters(presenter, a));
    }
}

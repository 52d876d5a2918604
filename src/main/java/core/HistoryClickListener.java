/*
 * Reruns a saved search-history query when its entry is tapped, by passing the stored query text
 * to the fragment's search.
 */
package core;

import android.view.View;

import com.qc.common.ui.fragment.SearchFragment;

/** A search-history entry was tapped (kind 2): searches that query again. */
public final class HistoryClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final String history;
    public final int kind;

    public HistoryClickListener(SearchFragment fragment, String history, int kind) {
        this.fragment = fragment;
        this.history = history;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The saved text is passed as it is, so the new search uses exactly the query that was
        // stored.
        fragment.search(history);
    }
}

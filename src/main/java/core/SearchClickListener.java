package core;

import android.view.View;

import com.qc.common.ui.fragment.SearchFragment;

import the.one.base.widge.TheSearchView;

/** The search button next to the query box (kind 5): searches the box's current text. */
public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final TheSearchView searchView;
    public final int kind;

    public SearchClickListener(SearchFragment fragment, TheSearchView searchView, int kind) {
        this.fragment = fragment;
        this.searchView = searchView;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fragment.search(searchView.mSearchEditText.getText().toString());
    }
}

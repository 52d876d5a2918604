/*
 * Deletes one query from the saved search history: the listener reads the stored array, removes
 * the query, writes the array back and has the fragment redraw the list.
 */
package core;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.qc.common.en.SettingEnum;
import com.qc.common.ui.fragment.SearchFragment;

/** The delete button of a search-history entry (kind 4): removes the entry, stores and redraws. */
public final class HistoryDeleteListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final String history;
    public final int kind;

    public HistoryDeleteListener(SearchFragment fragment, String history, int kind) {
        this.fragment = fragment;
        this.history = history;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        SettingEnum settingEnum = SettingEnum.SEARCH_HISTORY;
        JSONArray searchHistory = (JSONArray) settingEnum.value();
        // JSONArray.remove(Object) drops only the first equal entry; if the query is absent, the
        // array is stored and shown unchanged.
        searchHistory.remove(history);
        settingEnum.setValue(searchHistory);
        fragment.showHistory(searchHistory);
    }
}

/*
 * Provides the search entry screen: a search view and a button in the top bar, a content-type
 * radio group and a list of recent queries. The text listener keeps the typed text, and on submit
 * passes it to search when it is not blank. search throttles repeated calls, moves the query to
 * the end of the stored SEARCH_HISTORY array, redraws the history, opens SearchResultFragment for
 * the query and Data.contentType, and then saves the array. showHistory draws that array newest
 * first, and each entry's button and delete icon get listeners that hold the entry's text. Text
 * and tint colours come from ApiClient, and backgrounds follow the skin listener.
 */
package com.qc.common.ui.fragment;

import app.core.ApiClient;
import core.HistoryClickListener;
import core.HistoryDeleteListener;
import app.core.RadioSelectionListener;
import core.SearchClickListener;
import app.core.SkinHelper2;
import app.core.TaskRunnable;
import app.core.DispatchRunnable3;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.qc.common.en.SettingEnum;
import com.qc.common.en.data.Data;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import the.one.base.R;
import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.widge.TheSearchView;

public class SearchFragment extends BaseFragment {
    public static final int defaultPosition = 0;

    public QMUIFloatLayout historyLayout;
    public TextView historyText;
    /**
     * Holds the time in milliseconds of the last search that got past the throttle; it starts at
     * 0, so the first call always proceeds.
     */
    public long lastSearchTime = 0;

    @Override
    public final int getContentViewId() {
        return com.wuyou.wyk88.zmrj.R.layout.fragment_search;
    }

    @Override
    public final BasePresenter getPresenter() {
        return null;
    }

    @Override
    public final void initView(View view) {
        addTopBarBackBtn();
        TheSearchView searchView = new TheSearchView(_mActivity);
        searchView.setOnTextChangedListener(new TheSearchView.OnTextChangedListener() {
            // Keeps the latest text from onChanged so that onSearch can use it without reading the
            // view.
            public String query = "";

            @Override
            public final void onChanged(final String newText, final boolean isOnCommit) {
                query = newText;
            }

            @Override
            public final void onSearch() {
                if (!query.trim().isEmpty()) {
                    search(query);
                }
            }
        });
        searchView.post(new DispatchRunnable3(this, searchView, 9));

        final QMUIRoundButton topRightBtn = new QMUIRoundButton(_mActivity);
        topRightBtn.setText("搜索");
        topRightBtn.setLetterSpacing(0.2f);
        topRightBtn.post(new TaskRunnable(topRightBtn, 17));
        topRightBtn.setOnClickListener(new SearchClickListener(this, searchView, 5));
        mTopLayout.addRightView(topRightBtn, R.id.topbar_right_view);

        mTopLayout.setCenterView(searchView);
        historyLayout = (QMUIFloatLayout) view.findViewById(com.wuyou.wyk88.zmrj.R.id.hisSearchLayout);
        final QMUIFloatLayout hotSearchLayout = (QMUIFloatLayout) view.findViewById(com.wuyou.wyk88.zmrj.R.id.hotSearchLayout);
        historyText = (TextView) view.findViewById(com.wuyou.wyk88.zmrj.R.id.hisSearchText);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(com.wuyou.wyk88.zmrj.R.id.radioContentCode);
        final List<Integer> readContentTypes = Data.getReadContentTypes();
        // With one read content type or none, the whole selector is hidden and no buttons are
        // added, so Data.contentType is left unchanged here.
        if (readContentTypes.size() <= 1) {
            View vGroup = (View) view.findViewById(com.wuyou.wyk88.zmrj.R.id.contentCodeGroup);
            if (vGroup != null) {
                vGroup.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < Data.contentNames.length; i++) {
                // Content codes are 1-based, so contentNames[0] labels code 1; disabled codes are
                // skipped, and the button's child index is then used as a position in
                // readContentTypes below.
                int code = i + 1;
                if (!Data.isContentEnabled(code)) {
                    continue;
                }
                RadioButton radioButton = new RadioButton(_mActivity);
                radioButton.setText(Data.contentNames[i]);
                radioButton.setTextColor(ApiClient.textColor);
                radioButton.setButtonTintList(ColorStateList.valueOf(ApiClient.tintColor));
                radioGroup.addView(radioButton);
            }
            radioGroup.setOnCheckedChangeListener(new RadioSelectionListener(readContentTypes));

            // Example: with types [1, 3] and contentType 3 the second button is checked; a type
            // that is not in the list leaves no button checked. The listener is already attached,
            // so this initial check also triggers it.
            int position = ((ArrayList) readContentTypes).indexOf(Data.contentType);
            if (position >= 0 && position < radioGroup.getChildCount()) {
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                radioButton.setChecked(true);
            }
        }

        JSONArray searchHistory = (JSONArray) SettingEnum.SEARCH_HISTORY.value();
        showHistory(searchHistory);

        // This runs after showHistory, so the history entries just added are recoloured too;
        // entries drawn by later showHistory calls are not passed through here.
        tintTextViews((ViewGroup) mRootView);

        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean isDiyEnabled) {
                applyBackgrounds(isDiyEnabled, mRootView, mTopLayout);
            }
        });
    }

    public final void showHistory(final JSONArray searchHistory) {
        //显示搜索历史
        if (searchHistory.isEmpty()) {
            historyText.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            return;
        }
        historyText.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        historyLayout.removeAllViews();

        for (int i = 0; i < searchHistory.size(); i++) {
            //最新更新历史靠前
            final String history = (String) searchHistory.get(searchHistory.size() - i - 1);
            LinearLayout layout = (LinearLayout) getView(com.wuyou.wyk88.zmrj.R.layout.item_search_record);
            SkinHelper2.setViewsTint(ColorStateList.valueOf(ApiClient.tintColor), layout);
            QMUIRoundButton button = (QMUIRoundButton) layout.findViewById(com.wuyou.wyk88.zmrj.R.id.roundButton);
            button.setText(history);
            button.setOnClickListener(new HistoryClickListener(this, history, 2));
            ImageButton imageButton = (ImageButton) layout.findViewById(com.wuyou.wyk88.zmrj.R.id.imageButton);
            imageButton.setOnClickListener(new HistoryDeleteListener(this, history, 4));
            historyLayout.addView(layout);
        }
    }

    public final void search(final String query) {
        final long now = System.currentTimeMillis();
        // Calls made within 300 ms of the last accepted one are ignored; the timestamp is updated
        // before the blank check, so a blank query also starts this window.
        if ((now - lastSearchTime) < 300) {
            return;
        }
        lastSearchTime = now;
        if (query.trim().isEmpty()) {
            showFailTips("请输入搜索内容");
            return;
        }
        SettingEnum settingEnum = SettingEnum.SEARCH_HISTORY;
        final JSONArray searchHistory = (JSONArray) settingEnum.value();
        // Example: with history [a, b, c] and query b, b is removed to give [a, c] and then
        // appended to give [a, c, b]. With six entries before the add, the oldest is dropped, so
        // the list stays at six.
        int position = searchHistory.indexOf(query);
        if (position != -1) {
            searchHistory.remove(position);
        }
        if (searchHistory.size() > 5) {
            searchHistory.remove(0);
        }
        searchHistory.add(query);
        showHistory(searchHistory);
        startFragment(SearchResultFragment.newInstance(query, Data.contentType));
        settingEnum.setValue(searchHistory);
    }

    /**
     * Walks the view tree depth-first and sets ApiClient.textColor on each TextView it finds;
     * other leaf views are left unchanged.
     */
    public final void tintTextViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(ApiClient.textColor);
            } else if (child instanceof ViewGroup) {
                tintTextViews((ViewGroup) child);
            }
        }
    }
}

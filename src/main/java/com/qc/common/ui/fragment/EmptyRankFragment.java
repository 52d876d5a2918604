/*
 * Shows one text message, taken from the fragment's arguments, on a page without a title bar.
 */
package com.qc.common.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wuyou.wyk88.zmrj.R;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;

/**
 * Placeholder page of the ranking tabs for a content type without sources. Shows the "message"
 * argument.
 */
public class EmptyRankFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_empty_rank;
    }

    /**
     * Hides the base title bar, so the page holds only the message.
     */
    public boolean showTitleBar() {
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        TextView textView = view.findViewById(R.id.tvEmptyMessage);
        Bundle arguments = getArguments();
        // Falls back to "暂无数据" both when no arguments were set and when the bundle has no
        // "message" string.
        String message = arguments != null ? arguments.getString("message", "暂无数据") : "暂无数据";
        textView.setText(message);
    }
}

package app.core;

import com.alibaba.fastjson.JSONObject;

import the.one.base.ui.view.BaseView;

/**
 * View of PersonAdPresenter (the reward ad page).
 */
public interface PersonAdView extends BaseView {
    /** Shows the ad config; null when there is none. */
    void bind(JSONObject adConfig);

    void showFailTips(String message);
}

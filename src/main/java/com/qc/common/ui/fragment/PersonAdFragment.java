package com.qc.common.ui.fragment;

import app.core.AdLoader;
import app.core.AdSettingsDialog;
import app.core.ConfigStore;
import app.core.MultiActionRunnable;
import app.core.PersonAdView;
import app.core.SkinHelper2;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.ui.presenter.PersonAdPresenter;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuyou.wyk88.zmrj.R;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.ui.presenter.BasePresenter;
import the.one.base.util.SpUtil;
import the.one.base.util.ToastUtil;

/**
 * Ad page of the person tab: the ad settings (AdSettingsDialog) and the reward balance. Watching a
 * reward ad to the end is counted (with a cooldown after several quick rewards) and, with an ad
 * config from the server, reported for the reward.
 */
public class PersonAdFragment extends BaseFragment implements PersonAdView {

    public PersonAdPresenter presenter = new PersonAdPresenter();
    /** The "ad" entry of the server config, or null. */
    public JSONObject adConfig;
    public TextView infoText;
    public QMUIRoundButton watchButton;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_person_ad;
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initView(View view) {
        QMUIQQFaceView title = mTopLayout.setTitle("观看广告");
        mTopLayout.setTitleGravity(17); // 17 == Gravity.CENTER
        title.getPaint().setFakeBoldText(true);
        addTopBarBackBtn();
        infoText = view.findViewById(R.id.tvAdInfo);
        watchButton = view.findViewById(R.id.btWatchAd);
        watchButton.setOnClickListener(v -> watchAd());
        // The ad settings (splash, novel, use time, asking) are chosen in AdSettingsDialog.
        view.findViewById(R.id.btAdSettings).setOnClickListener(v -> AdSettingsDialog.show(_mActivity, null));
        bind(null);
        SkinHelper2.registerViewSkin(mRootView, new SkinHelper2.SkinListener() {
            @Override
            public final void setDiyEnabled(boolean enabled) {
                applyBackgrounds(enabled, mRootView, mTopLayout);
            }
        });
    }

    public final void watchAd() {
        // Four quick rewards start a 30 minute cooldown.
        long cooldownTime = SpUtil.getInstance().getLong("watchAdCooldownTime", 0L);
        if (cooldownTime > 0 && System.currentTimeMillis() - cooldownTime < 30 * 60 * 1000L) {
            ToastUtil.show("观看过于频繁，请稍后再试");
            return;
        }
        AdLoader.showRewardOrElse(_mActivity, "TAG_REWARD_MONEY", new MultiActionRunnable(this, 15),
                () -> ToastUtil.show("暂无广告，请稍后再试"));
    }

    @Override
    public void bind(JSONObject config) {
        // null means the config was just stored; it is read again.
        if (config == null) {
            config = (JSONObject) ConfigStore.getConfig("ad", null);
        }
        adConfig = config;
        if (infoText == null) {
            return;
        }
        int count = SpUtil.getInstance().getInt("watchAdDailyCount", 0);
        StringBuilder text = new StringBuilder();
        if (config != null) {
            text.append("当前余额：").append(config.getIntValue("money")).append('\n');
        }
        text.append("今日已观看：").append(count).append(" 次");
        infoText.setText(text.toString());
    }
}

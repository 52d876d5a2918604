package app.core;

import com.alibaba.fastjson.JSONObject;
import com.qc.common.api.model.ApiCallback;
import com.qc.common.api.model.JsonData;
import com.qc.common.ui.fragment.PersonAdFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import the.one.base.util.ToastUtil;

/**
 * Answer of the "reward_money" request sent after a reward ad was watched to the end. Only the
 * server grants the reward: a successful answer stores the returned config, which holds the new
 * balance, and shows it on the page; a failed one only shows its message.
 */
public final class RewardMoneyCallback extends ApiCallback {
    public final PersonAdFragment fragment;

    public RewardMoneyCallback(PersonAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JsonData jsonData) throws IOException {
        ConfigStore.save(jsonData.getData());
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                fragment.bind((JSONObject) ConfigStore.getConfig("ad", null));
                ToastUtil.show("奖励已到账");
            }
        });
    }

    @Override
    public final void onFailure(final String errorMsg) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                ToastUtil.show(errorMsg);
            }
        });
    }
}

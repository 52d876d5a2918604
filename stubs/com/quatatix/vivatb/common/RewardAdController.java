// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): controller of one interstitial
// or reward video load. There is no ad network behind it: every load ends in the no-fill error,
// the controller is never ready, and a show ends in the not-ready play error.
package com.quatatix.vivatb.common;

import android.app.Activity;

import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.reward.WMRewardAdRequest;

import java.util.HashMap;
import java.util.Set;

public class RewardAdController extends AdController {
    private final WindMillAdRequest request;
    private RewardVideoAdCallback callback;
    private ControllerEventListener eventListener;
    private Activity activity;
    private AdSourceModel adSourceModel;
    private AutoAdLoadModel autoAdLoadModel;
    private CustomGroupModel customGroupModel;
    private AdFilterModel adFilterModel;
    private ActivityChannelFilterModel activityChannelFilterModel;
    private String failMessage = "";

    public interface ControllerEventListener {
        void setCustomGroup(HashMap<String, String> customGroup);

        void setFilter(WMAdFilter filter);
    }

    public interface ControllerStatusListener {
        void setActivityChannelFilterList(Set<Integer> list);
    }

    public RewardAdController(WindMillAdRequest request, RewardVideoAdCallback callback, ControllerEventListener eventListener) {
        this.request = request;
        this.callback = callback;
        this.eventListener = eventListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdSourceModel(AdSourceModel model) {
        this.adSourceModel = model;
    }

    public void setAutoAdLoadModel(AutoAdLoadModel model) {
        this.autoAdLoadModel = model;
    }

    public void setCustomGroupModel(CustomGroupModel model) {
        this.customGroupModel = model;
    }

    public void setAdFilterModel(AdFilterModel model) {
        this.adFilterModel = model;
    }

    public void setActivityChannelFilterModel(ActivityChannelFilterModel model) {
        this.activityChannelFilterModel = model;
    }

    public void setActivityFilterModel(ActivityChannelFilterModel model) {
        this.activityChannelFilterModel = model;
    }

    public void loadAd(WMInterstitialAdRequest request, boolean isAutoLoad) {
        noFill(request);
    }

    public void load(WMRewardAdRequest request, boolean isAutoLoad) {
        noFill(request);
    }

    private void noFill(WindMillAdRequest loadRequest) {
        WindMillAdRequest used = loadRequest != null ? loadRequest : request;
        failMessage = WindMillError.ERROR_AD_ADAPTER_LOAD.getMessage();
        if (callback != null) {
            callback.onVideoAdLoadFail(WindMillError.ERROR_AD_ADAPTER_LOAD, used != null ? used.getPlacementId() : "");
        }
    }

    public String getFailMessage() {
        return failMessage;
    }

    public String getLoadFailMessages() {
        return failMessage;
    }

    public boolean isReady() {
        return false;
    }

    public boolean isAutoLoad() {
        return false;
    }

    public boolean needsReload() {
        return false;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        if (callback != null) {
            callback.onVideoAdPlayError(WindMillError.ERROR_AD_NOT_READY, request != null ? request.getPlacementId() : "");
        }
    }

    @Override
    public void release(boolean destroy) {
        callback = null;
        eventListener = null;
        activity = null;
    }
}

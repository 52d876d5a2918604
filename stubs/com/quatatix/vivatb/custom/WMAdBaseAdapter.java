// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): base of custom network adapters.
// No connector is ever attached, so adapter events go nowhere.
package com.quatatix.vivatb.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public abstract class WMAdBaseAdapter {
    public AdStrategy adStrategy;
    public long loadedTime;
    public boolean biddingSuccess;
    public boolean loadFailed;
    public boolean loadSucceeded;

    public abstract void showCustomAd(Activity activity, ViewGroup viewGroup, AdStrategy adStrategy);

    public abstract void loadCustomAd(Context context, ViewGroup viewGroup, WindMillAdRequest request, AdStrategy adStrategy);

    public abstract void callLoadBiddingSuccess(BidPrice price);

    public abstract void callLoadFail(WMAdapterError error);

    public abstract void callLoadSuccess();

    public void updateAdStrategy(AdStrategy adStrategy) {
        this.adStrategy = adStrategy;
    }

    public int getBiddingType() {
        return adStrategy != null ? adStrategy.getBidMode() : 0;
    }

    public int getRewardType() {
        return 0;
    }

    public WMAdConnector getAdConnector() {
        return null;
    }

    public Map<String, String> getSaasChannelInfo() {
        return null;
    }

    public Object getChannelObject() {
        return null;
    }

    public Map<String, Object> getNetworkOption() {
        return null;
    }

    public void updateLoadState() {
    }

    public void reportLoadState() {
    }
}

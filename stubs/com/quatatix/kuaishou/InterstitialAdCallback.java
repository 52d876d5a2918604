// Stand-in for the Kuaishou network adapter base of the WindMill/ToBid ad SDK (vendored as com.quatatix.kuaishou; not served by any registry): interstitial callbacks of the Kuaishou wrappers.
package com.quatatix.kuaishou;

import com.quatatix.vivatb.base.WMAdapterError;

import java.util.List;

public interface InterstitialAdCallback {
    void onInterstitialAdClick();

    void onInterstitialAdClose();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdStartPlaying();

    void onInterstitialAdFailToPlaying(WMAdapterError error);

    void onInterstitialAdFailToLoad(WMAdapterError error);

    // The list holds KsFullScreenVideoAd or KsInterstitialAd, depending on the wrapper.
    void onInterstitialAdLoadSuccess(List<?> ads);

    void onInterstitialAdPreLoadSuccess();

    void adapterDidLoadBiddingPriceSuccess(String price);
}

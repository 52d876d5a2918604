// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): forwards interstitial callbacks
// to the app listener, skipping them when it is null.
package com.quatatix.vivatb.interstitial;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;

public class InterstitialAdListenerWrapper implements WMInterstitialAdListener {
    private final WMInterstitialAdListener listener;

    public InterstitialAdListenerWrapper(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialAdLoadSuccess(String placementId) {
        if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    public void onInterstitialAdPlayStart(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayStart(adInfo);
    }

    @Override
    public void onInterstitialAdPlayEnd(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdPlayEnd(adInfo);
    }

    @Override
    public void onInterstitialAdClicked(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClicked(adInfo);
    }

    @Override
    public void onInterstitialAdClosed(AdInfo adInfo) {
        if (listener != null) listener.onInterstitialAdClosed(adInfo);
    }

    @Override
    public void onInterstitialAdLoadError(WindMillError error, String placementId) {
        if (listener != null) listener.onInterstitialAdLoadError(error, placementId);
    }

    @Override
    public void onInterstitialAdPlayError(WindMillError error, String placementId) {
        if (listener != null) listener.onInterstitialAdPlayError(error, placementId);
    }
}

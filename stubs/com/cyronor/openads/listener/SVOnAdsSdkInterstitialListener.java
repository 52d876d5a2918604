// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): interstitial ad callbacks.
package com.cyronor.openads.listener;

import com.cyronor.openads.domain.SVAdError;

public interface SVOnAdsSdkInterstitialListener {
    void onInterstitialAdLoadSuccess(String placementId);

    void onInterstitialAdPlayStart();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();

    void onInterstitialAdLoadError(SVAdError error, String placementId);
}

// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): banner ad callbacks.
package com.cyronor.openads.listener;

import com.cyronor.openads.domain.SVAdError;

public interface SVOnAdsSdkBannerListener {
    void onAdAutoRefreshFail(SVAdError error, String placementId);

    void onAdAutoRefreshed();

    void onAdClicked();

    void onAdClosed();

    void onAdLoadError(SVAdError error, String placementId);

    void onAdLoadSuccess(String placementId);

    void onAdShown();
}

// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): native ad load callbacks.
package com.cyronor.openads.listener;

import com.cyronor.openads.domain.SVAdError;

public interface SVOnAdsNativeAdLoadListener {
    void onError(SVAdError error, String placementId);

    void onFeedAdLoad(String placementId);
}

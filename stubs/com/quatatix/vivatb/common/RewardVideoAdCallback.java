// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): controller-to-ad callbacks.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardInfo;

public interface RewardVideoAdCallback {
    void onVideoAdLoadFail(WindMillError error, String placementId);

    void onVideoAdLoadSuccess(String placementId);

    void onVideoAdPlayError(WindMillError error, String placementId);

    void onVideoAdPlayStart(AdInfo adInfo, boolean hasAdShow);

    void onVideoAdClosed(AdInfo adInfo);

    void onVideoAdClicked(AdInfo adInfo);

    void onVideoAdPlayEnd(AdInfo adInfo);

    void onVideoAdReward(AdInfo adInfo, WMRewardInfo rewardInfo);
}

// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): adapter-to-SDK callbacks for ad events.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.strategy.AdStrategy;

import java.util.Map;

public interface WMAdConnector extends WMAdBaseConnector {
    void adapterDidRewardAd(WMAdBaseAdapter adapter, AdStrategy strategy, boolean rewarded);

    void adapterDidCloseAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidLoadAdReady(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidLoadAdSuccessAd(WMAdBaseAdapter adapter, AdStrategy strategy);

    void adapterDidAdClick(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> extra);

    void adapterDidStartPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, Map<String, String> extra);

    void adapterDidSkipAd(WMAdBaseAdapter adapter, AdStrategy strategy);
}

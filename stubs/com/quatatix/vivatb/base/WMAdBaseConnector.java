// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): adapter-to-SDK callbacks for load and play failures and bidding.
package com.quatatix.vivatb.base;

import com.quatatix.vivatb.custom.WMAdBaseAdapter;
import com.quatatix.vivatb.strategy.AdStrategy;

public interface WMAdBaseConnector {
    void adapterDidLoadBiddingPriceSuccess(WMAdBaseAdapter adapter, AdStrategy strategy, String price);

    void adapterDidFailToLoadAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);

    void adapterDidFailToPlayingAd(WMAdBaseAdapter adapter, AdStrategy strategy, WMAdapterError error);
}

// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): base of custom interstitial adapters.
package com.quatatix.vivatb.custom;

public abstract class WMCustomInterstitialAdapter extends WMAdBaseAdapter {
    public String getHbResponseStr() {
        return adStrategy != null ? adStrategy.getHbResponseStr() : null;
    }
}

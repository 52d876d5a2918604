// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad network init callbacks (never called: the stand-in starts no network).
package com.quatatix.vivatb;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int adn, Object config);

    void onNetworkInitSuccess(int adn);

    void onNetworkInitFailed(int adn, int code, String msg);
}

// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): SDK start callbacks.
package com.cyronor.openads.listener;

public interface OnAdsSdkListener {
    void onNetworkInitBefore22();
}

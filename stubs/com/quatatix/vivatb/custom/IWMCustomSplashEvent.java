// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): splash ad events.
package com.quatatix.vivatb.custom;

import com.quatatix.vivatb.base.WMAdapterError;

public interface IWMCustomSplashEvent {
    void callSplashAdClosed();

    void callSplashAdClick();

    void callSplashAdShow();

    void callSplashAdShowError(WMAdapterError error);

    void callSplashAdSkipped();
}

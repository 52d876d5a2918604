// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): one splash ad. There is
// no ad network behind it: every load ends in the no-fill error, posted on the SDK's main handler.
package com.quatatix.vivatb.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;

public class WMSplashAd {
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    /** Loads an ad and shows it in the container once loaded; with no fill nothing is shown. */
    public void loadAdAndShow(ViewGroup container) {
        WindMillAd.sharedAds().getHandler().post(() -> {
            if (listener != null) {
                listener.onSplashAdFailToLoad(WindMillError.ERROR_AD_ADAPTER_LOAD, request.getPlacementId());
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}

// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): banner view. It stays empty: every
// load ends in the no-fill error and the banner is never ready.
package com.quatatix.vivatb.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.quatatix.vivatb.WindMillError;

public class WMBannerView extends FrameLayout {
    private WMBannerAdListener adListener;
    private boolean autoAnimation;

    public WMBannerView(Activity activity) {
        super(activity);
    }

    public void setAutoAnimation(boolean autoAnimation) {
        this.autoAnimation = autoAnimation;
    }

    public void setAdListener(WMBannerAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(WMBannerAdRequest request) {
        if (adListener != null) {
            adListener.onAdLoadError(WindMillError.ERROR_AD_ADAPTER_LOAD, request != null ? request.getPlacementId() : "");
        }
    }

    public boolean isReady() {
        return false;
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}

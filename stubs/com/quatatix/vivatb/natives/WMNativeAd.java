// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): native ad loader. Every load ends
// in the no-fill error and the ad list stays empty.
package com.quatatix.vivatb.natives;

import android.content.Context;

import com.quatatix.vivatb.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    private final WMNativeAdRequest request;

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        if (listener != null) {
            listener.onError(WindMillError.ERROR_AD_ADAPTER_LOAD, request != null ? request.getPlacementId() : "");
        }
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}

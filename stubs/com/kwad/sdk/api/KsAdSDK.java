// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): SDK entry. There is no ad network behind it:
// start() reports a failed start to the registered callback, and every ad load ends in the
// no-fill error.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    static final int ERROR_NO_AD = 40003;
    private static SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_AD, "no fill");
            }
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            if (listener != null) {
                listener.onError(ERROR_NO_AD, "no fill");
            }
        }
    };

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static void start() {
        SdkConfig current = config;
        if (current != null && current.startCallback != null) {
            current.startCallback.onFail(ERROR_NO_AD, "no ad SDK in this build");
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}

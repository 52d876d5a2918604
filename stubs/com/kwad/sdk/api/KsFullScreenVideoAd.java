// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): a loaded full-screen video ad (never loaded).
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    int getECPM();

    void setBidEcpm(long bidEcpm, long lossBidEcpm);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    void reportAdExposureFailed(int reasonCode, AdExposureFailedReason reason);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayStart();
    }
}

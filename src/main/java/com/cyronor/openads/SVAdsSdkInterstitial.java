/*
 * Wraps a WMInterstitialAd for one placement. It reuses a preloaded ad from AdInstanceCache when
 * the placement id matches the cache's first or second slot and that ad is ready; otherwise it
 * builds a new ad from the request. loadAd either starts a load or, if the ad is already ready,
 * reports load success at once. The show methods ask AdSdkLauncher.configureAds whether to skip.
 * On a skip they report play start and close without showing; otherwise they apply the app id and
 * show. Both paths use the listener stored by the constructor.
 */
package com.cyronor.openads;

import app.core.AdInstanceCache;
import app.core.AdSdkInitializer;
import app.core.AdSdkLauncher;
import core.HttpClient;
import core.StreamUtil;
import app.core.StringFormat;

import android.app.Activity;

import com.cyronor.openads.domain.SVAdError;
import com.cyronor.openads.listener.SVOnAdsSdkInterstitialListener;
import com.cyronor.openads.req.SVInterstitialAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdListener;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;
import com.quatatix.vivatb.models.AdInfo;

import java.util.HashMap;

public class SVAdsSdkInterstitial {
    public Activity mActivity;
    private WMInterstitialAd interstitialAd;

    /**
     * Raw, unencoded placement id, reported to the listener when loadAd finds the ad already
     * ready.
     */
    private String placementId;
    private SVOnAdsSdkInterstitialListener listener;

    public SVAdsSdkInterstitial(Activity ctx, SVInterstitialAdRequest request, SVOnAdsSdkInterstitialListener usr) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Interstitial_SVAdsSdkInterstitial");
        mActivity = ctx;
        placementId = request.getPlacementId();

        AdInstanceCache adInstanceCache = AdInstanceCache.getInstance();
        // Matching uses the raw placement id, so a request with a null placement id throws
        // NullPointerException here.
        if (request.getPlacementId().equals(adInstanceCache.firstPlacementId)) {
            HttpClient.logTrace();
            interstitialAd = adInstanceCache.firstAd;
        } else if (request.getPlacementId().equals(adInstanceCache.secondPlacementId)) {
            HttpClient.logTrace();
            interstitialAd = adInstanceCache.secondAd;
        }
        HttpClient.logTrace();
        // A fresh ad is built when neither cache slot matched, and also when the matched cached ad
        // is not ready, which replaces it.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            WMInterstitialAdRequest interstitialAdRequest = new WMInterstitialAdRequest(HttpClient.encode(request.getPlacementId()), request.getUserId(), request.getOptions());
            interstitialAd = new WMInterstitialAd(ctx, interstitialAdRequest);
        }
        // Called for reused and new ads alike, so a cached ad's callbacks also reach usr.
        setInterstitialAdListener(usr);
    }

    public void loadAd() {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Interstitial_loadAd");
        if (checkInit()) {
            // An ad that is already ready, such as one reused from the cache, is not reloaded.
            // Success is reported synchronously, with the raw placement id.
            if (!interstitialAd.isReady()) {
                HttpClient.logTrace();
                AdSdkInitializer.initAppId(mActivity);
                interstitialAd.loadAd();
            } else {
                listener.onInterstitialAdLoadSuccess(placementId);
            }
        }
    }

    /**
     * Rebinds mActivity to ctx, so a later show(HashMap) or loadAd uses this activity.
     */
    public void show(Activity ctx, HashMap options) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Interstitial_show2");
        if (checkInit()) {
            this.mActivity = ctx;

            WMInterstitialAd winAd = interstitialAd;
            SVOnAdsSdkInterstitialListener adListener = listener;
            // When configureAds returns true, the caller still gets play start and then close, in
            // that order, so a caller that resumes on close carries on without an ad being shown.
            boolean shouldSkip = AdSdkLauncher.configureAds(ctx, 2, 30);
            if (shouldSkip) {
                adListener.onInterstitialAdPlayStart();
                adListener.onInterstitialAdClosed();
            } else {
                AdSdkInitializer.initAppId(ctx);
                winAd.show(ctx, options);
            }
        }
    }

    /**
     * Uses the activity from the constructor, or from the last call to show(Activity, HashMap).
     */
    public void show(HashMap options) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Interstitial_show1");
        if (checkInit()) {
            Activity ctx = this.mActivity;

            WMInterstitialAd winAd = interstitialAd;
            SVOnAdsSdkInterstitialListener adListener = listener;
            boolean shouldSkip = AdSdkLauncher.configureAds(ctx, 2, 30);
            if (shouldSkip) {
                adListener.onInterstitialAdPlayStart();
                adListener.onInterstitialAdClosed();
            } else {
                AdSdkInitializer.initAppId(ctx);
                winAd.show(ctx, options);
            }
        }
    }

    private boolean checkInit(){
        if (interstitialAd == null) {
            HttpClient.logWarn();
            return false;
        } else {
            return true;
        }
    }

    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public boolean isReady() {
        return this.interstitialAd.isReady();
    }

    public void setInterstitialAdListener(final SVOnAdsSdkInterstitialListener usr) {
        this.listener = usr;

        // Each callback logs through HttpClient's builder and forwards to usr. Load errors become
        // an SVAdError with code "9902".
        this.interstitialAd.setInterstitialAdListener(new WMInterstitialAdListener() {
            public void onInterstitialAdClicked(AdInfo adInfo) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdClicked=");
                builder.append(adInfo.toString());
                usr.onInterstitialAdClicked();
            }

            public void onInterstitialAdClosed(AdInfo adInfo) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdClosed=");
                builder.append(adInfo.toString());
                usr.onInterstitialAdClosed();
            }

            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdLoadError=");
                builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                usr.onInterstitialAdLoadError(SVAdError.parseErr("9902", error.getMessage()), placementId);
            }

            public void onInterstitialAdLoadSuccess(String placementId) {
                HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___Interstitial_onInterstitialAdLoadSuccess=")
                        .append(placementId);
                usr.onInterstitialAdLoadSuccess(placementId);
            }

            public void onInterstitialAdPlayEnd(AdInfo adInfo) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdPlayEnd=");
                builder.append(adInfo.toString());
                usr.onInterstitialAdPlayEnd();
            }

            // Play errors become code "9903" but are delivered through onInterstitialAdLoadError,
            // so the caller can tell them apart from load errors only by that code.
            public void onInterstitialAdPlayError(WindMillError error, String placementId) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdPlayError=");
                builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                usr.onInterstitialAdLoadError(SVAdError.parseErr("9903", error.getMessage()), placementId);

            }

            public void onInterstitialAdPlayStart(AdInfo adInfo) {
                StringBuilder builder = HttpClient.logBuilder("___");
                StringFormat.appendTrace(builder, "___Interstitial_onInterstitialAdPlayStart=");
                builder.append(adInfo.toString());
                usr.onInterstitialAdPlayStart();
            }
        });
    }
}

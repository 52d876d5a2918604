package app.core;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import com.cyronor.openads.SVAdsSdk;
import com.cyronor.openads.SVAdsSdkBanner;
import com.cyronor.openads.SVAdsSdkInterstitial;
import com.cyronor.openads.domain.SVAdError;
import com.cyronor.openads.listener.SVOnAdsSdkBannerListener;
import com.cyronor.openads.listener.SVOnAdsSdkInterstitialListener;
import com.cyronor.openads.req.SVBannerAdRequest;
import com.cyronor.openads.req.SVInterstitialAdRequest;
import com.qc.common.ui.activity.AdActivity;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.reward.WMRewardAd;
import com.quatatix.vivatb.reward.WMRewardAdListener;
import com.quatatix.vivatb.reward.WMRewardAdRequest;
import com.quatatix.vivatb.reward.WMRewardInfo;
import com.quatatix.vivatb.splash.WMSplashAd;
import com.quatatix.vivatb.splash.WMSplashAdListener;
import com.quatatix.vivatb.splash.WMSplashAdRequest;

/**
 * Entry point of the ad code: splash, reward, interstitial and banner requests go to the ad SDK (WindMill
 * through WMRewardAd / WMSplashAd, the SV SDK through SVAdsSdkInterstitial / SVAdsSdkBanner), each slot named by
 * its tag as the placement id. An ad that does not load ("no fill") or does not play ends in the
 * caller's fallback; a reward runs only after a watched ad granted it. Outcomes are logged under
 * the tag "AdLoader".
 */
public final class AdLoader {
    public static final String TAG = "AdLoader";
    public static final String SPLASH_SLOT = "TAG_SPLASH";
    public static final String INTER_SLOT = "TAG_INTER";
    public static final String BANNER_SLOT = "TAG_BANNER";
    public static final String PRELOAD_SLOT = "TAG_REWARD_TIME";

    public static boolean initialized;
    /** A reward ad loaded ahead by preloadRewardAd; used by the next request once ready. */
    public static WMRewardAd preloaded;

    private AdLoader() {
    }

    public static void init(Application application) {
        SVAdsSdk.sharedAds();
        initialized = true;
    }

    /** Calls a static ad entry point of this class by name (the callers' reflective form). */
    public static void callReflective(String name, Class[] types, Object... args) {
        ReflectUtil.invokeStatic(name, types, args);
    }

    /** Splash ad in AdActivity's container: onClose after it closed, onFail when none is shown. */
    public static void showSplashAd(Activity activity, Runnable onClose, Runnable onFail) {
        ViewGroup container = activity instanceof AdActivity ? ((AdActivity) activity).splashContainer : null;
        final WMSplashAd[] ad = new WMSplashAd[1];
        ad[0] = new WMSplashAd(activity, new WMSplashAdRequest(SPLASH_SLOT, null, null), new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                Log.i(TAG, SPLASH_SLOT + ": shown");
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                Log.i(TAG, placementId + ": no ad (" + error.getMessage() + ")");
                ad[0].destroy();
                onFail.run();
            }

            @Override
            public void onSplashClosed(AdInfo adInfo) {
                ad[0].destroy();
                onClose.run();
            }
        });
        ad[0].loadAdAndShow(container);
    }

    /** Loads the time reward ad ahead of its use. */
    public static void preloadRewardAd(Activity activity) {
        if (preloaded != null) preloaded.destroy();
        WMRewardAd ad = new WMRewardAd(activity, new WMRewardAdRequest(PRELOAD_SLOT, null, null));
        ad.setRewardedAdListener(new RewardListener(activity, ad, PRELOAD_SLOT, null, null, true));
        preloaded = ad;
        ad.loadAd();
    }

    /** Shows a reward ad: onReward runs once it was watched to its reward, orElse otherwise. */
    public static void showRewardOrElse(Activity activity, String tag, Runnable onReward, Runnable orElse) {
        WMRewardAd ad = preloaded;
        if (ad != null && ad.isReady() && tag.equals(ad.getRequest().getPlacementId())) {
            preloaded = null;
            ad.setRewardedAdListener(new RewardListener(activity, ad, tag, onReward, orElse, false));
            ad.show(activity, null);
            return;
        }
        ad = new WMRewardAd(activity, new WMRewardAdRequest(tag, null, null));
        ad.setRewardedAdListener(new RewardListener(activity, ad, tag, onReward, orElse, false));
        ad.loadAd();
    }

    /** Interstitial ad over the activity (readers call it by name); nothing happens when none loads. */
    public static void showInterAd(Activity activity) {
        final SVAdsSdkInterstitial[] ad = new SVAdsSdkInterstitial[1];
        ad[0] = new SVAdsSdkInterstitial(activity, new SVInterstitialAdRequest(INTER_SLOT, null, null), new SVOnAdsSdkInterstitialListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                ad[0].show(activity, null);
            }

            @Override
            public void onInterstitialAdPlayStart() {
                Log.i(TAG, INTER_SLOT + ": shown");
            }

            @Override
            public void onInterstitialAdPlayEnd() {
            }

            @Override
            public void onInterstitialAdClicked() {
            }

            @Override
            public void onInterstitialAdClosed() {
                ad[0].destroy();
            }

            @Override
            public void onInterstitialAdLoadError(SVAdError error, String placementId) {
                Log.i(TAG, INTER_SLOT + ": no ad");
                ad[0].destroy();
            }
        });
        ad[0].loadAd();
    }

    /** Banner ad in the reader's container (readers call it by name); nothing is shown when none loads. */
    public static void showBannerAd(Activity activity, ViewGroup container) {
        final SVAdsSdkBanner[] ad = new SVAdsSdkBanner[1];
        ad[0] = new SVAdsSdkBanner(activity, new SVOnAdsSdkBannerListener() {
            @Override
            public void onAdLoadSuccess(String placementId) {
                ad[0].showAd(container);
            }

            @Override
            public void onAdShown() {
                Log.i(TAG, BANNER_SLOT + ": shown");
            }

            @Override
            public void onAdAutoRefreshed() {
            }

            @Override
            public void onAdAutoRefreshFail(SVAdError error, String placementId) {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                ad[0].destroy();
            }

            @Override
            public void onAdLoadError(SVAdError error, String placementId) {
                Log.i(TAG, BANNER_SLOT + ": no ad");
                ad[0].destroy();
            }
        });
        ad[0].loadAd(new SVBannerAdRequest(BANNER_SLOT, null, null));
    }

    /** Follows one reward ad: shows it once loaded and ends in exactly one of onReward / orElse. */
    public static final class RewardListener implements WMRewardAdListener {
        public final Activity activity;
        public final WMRewardAd ad;
        public final String tag;
        public final Runnable onReward;
        public final Runnable orElse;
        /** A preload only loads: the loaded ad waits for showRewardOrElse. */
        public final boolean preload;
        public boolean rewarded;
        public boolean done;

        public RewardListener(Activity activity, WMRewardAd ad, String tag, Runnable onReward, Runnable orElse, boolean preload) {
            this.activity = activity;
            this.ad = ad;
            this.tag = tag;
            this.onReward = onReward;
            this.orElse = orElse;
            this.preload = preload;
        }

        public void finish(boolean reward, String why) {
            if (done) return;
            done = true;
            Log.i(TAG, (preload ? "preload " : "") + tag + ": " + why);
            if (preload) {
                if (preloaded == ad) preloaded = null;
                ad.destroy();
                return;
            }
            ad.destroy();
            Runnable next = reward ? onReward : orElse;
            if (next != null) next.run();
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            if (!preload) ad.show(activity, null);
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            finish(rewarded, rewarded ? "rewarded" : "closed before the reward");
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
            rewarded = true;
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            finish(false, "no ad (" + error.getMessage() + ")");
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            finish(false, "not played (" + error.getMessage() + ")");
        }
    }
}

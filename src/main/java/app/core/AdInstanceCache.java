package app.core;

import core.HttpClient;

import android.app.Activity;
import android.text.TextUtils;

import com.cyronor.openads.domain.SVPrevDto;
import com.quatatix.vivatb.interstitial.WMInterstitialAd;
import com.quatatix.vivatb.interstitial.WMInterstitialAdRequest;

/**
 * Two slots of interstitial ads loaded ahead of time, each kept with the raw (unencoded)
 * placement id it was loaded for. SVAdsSdkInterstitial reuses a slot's ad when its placement id
 * matches and the ad is ready.
 */
public final class AdInstanceCache {
    private static volatile AdInstanceCache instance;

    public String firstPlacementId;
    public WMInterstitialAd firstAd;
    public String secondPlacementId;
    public WMInterstitialAd secondAd;

    public static AdInstanceCache getInstance() {
        if (instance == null) {
            synchronized (AdInstanceCache.class) {
                if (instance == null) {
                    instance = new AdInstanceCache();
                }
            }
        }
        return instance;
    }

    /**
     * Starts loading the placements named in prevDto, one per slot. A slot whose id is empty is
     * left as it is; a slot that gets a new id drops its old ad first.
     */
    public void startPreviously(SVPrevDto prevDto, Activity activity) {
        if (prevDto == null || activity == null) {
            return;
        }
        String first = prevDto.getFirstPlacementId();
        if (!TextUtils.isEmpty(first)) {
            if (firstAd != null) {
                firstAd.destroy();
            }
            firstPlacementId = first;
            firstAd = preload(activity, first, prevDto.getUserId());
        }
        String second = prevDto.getSecondPlacementId();
        if (!TextUtils.isEmpty(second)) {
            if (secondAd != null) {
                secondAd.destroy();
            }
            secondPlacementId = second;
            secondAd = preload(activity, second, prevDto.getUserId());
        }
    }

    private static WMInterstitialAd preload(Activity activity, String placementId, String userId) {
        // The SDK gets the encoded id, as in SVAdsSdkInterstitial.
        WMInterstitialAdRequest request = new WMInterstitialAdRequest(HttpClient.encode(placementId), userId, null);
        WMInterstitialAd ad = new WMInterstitialAd(activity, request);
        ad.loadAd();
        return ad;
    }
}

/*
 * Wraps one interstitial ad from the ad SDK behind the interstitial adapter interface and forwards
 * SDK events to InterstitialAdCallback. loadAd clears the loaded flag and starts an asynchronous
 * load. onInterstitialAdLoad stores the first ad, sets loaded, reports the eCPM for bidding type 1
 * and then reports load success. showAd needs both a stored ad and loaded, and clears loaded once
 * showInterstitialAd returns. isReady reads the same flag and field, while release drops only the
 * ad reference.
 */
package com.quatatix.kuaishou;

import app.core.DebugLog;
import app.core.LogHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.custom.WMCustomInterstitialAdapter;

import java.util.List;
import java.util.Map;

public final class KsInteractionAdapter extends KsBaseAdapter
{
    /**
     * Prefix for the log lines written by this adapter and by its anonymous listeners.
     */
    public String tag = "KuaiShouInteractionExpressAd";
    /**
     * May be null; every use below checks it first, so a null callback silently drops events and
     * errors.
     */
    public InterstitialAdCallback callback;
    /**
     * Supplies getBiddingType and getHbResponseStr, which decide whether a price is sent to the
     * SDK (type 0) or read back from it (type 1).
     */
    public WMCustomInterstitialAdapter adapter;
    /**
     * Set to the first ad in a successful load's list; null before any load and after release.
     */
    public KsInterstitialAd interactionAd;
    // set when an ad has been loaded, cleared again after it is shown
    public boolean loaded = false;

    public KsInteractionAdapter(WMCustomInterstitialAdapter adapter, InterstitialAdCallback callback)
    {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public Object getAd()
    {
        return interactionAd;
    }

    @Override
    public void showAd(Activity activity, final Map<String, Object> configs)
    {
        try
        {
            // Readiness here rests on the loaded flag rather than an SDK enable check, so an ad
            // that has been shown cannot be shown again until the next load.
            if (interactionAd != null && loaded)
            {
                // Set before showInterstitialAd so that no event is missed. onAdShow, not
                // onVideoPlayStart, triggers onInterstitialAdStartPlaying, and close is signalled
                // by onPageDismiss, while onAdClosed and onSkippedAd are only logged.
                interactionAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener()
                {
                    @Override
                    public void onAdClicked()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onAdClicked");
                        if (callback != null)
                        {
                            callback.onInterstitialAdClick();
                        }
                    }

                    @Override
                    public void onAdShow()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onAdShow");
                        if (callback != null)
                        {
                            callback.onInterstitialAdStartPlaying();
                        }
                    }

                    @Override
                    public void onAdClosed()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onAdClosed");
                    }

                    @Override
                    public void onPageDismiss()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onPageDismiss");
                        if (callback != null)
                        {
                            callback.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onSkippedAd()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onSkippedAd");
                    }

                    @Override
                    public void onVideoPlayEnd()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onVideoPlayEnd");
                        if (callback != null)
                        {
                            callback.onInterstitialAdPlayEnd();
                        }
                    }

                    @Override
                    public void onVideoPlayError(int what, int extra)
                    {
                        SigmobLog.i(tag + " onVideoPlayError:" + what + ":" + extra);
                        if (callback != null)
                        {
                            // The SDK's what code becomes the error code and extra becomes the
                            // message text; for example what 3 and extra 5 give code 3 with
                            // message "5".
                            WMAdapterError error = new WMAdapterError(what, String.valueOf(extra));
                            callback.onInterstitialAdFailToPlaying(error);
                        }
                    }

                    @Override
                    public void onVideoPlayStart()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onVideoPlayStart");
                    }
                });
                KsInterstitialAd interstitialAd = this.interactionAd;
                try
                {
                    KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                    Object obj = configs.get("playDirection");
                    Object paramMuted = configs.get("autoPlayMuted");
                    // Null, "" or "0" selects portrait and any other value, such as "1", selects
                    // landscape. Because equals compares with String literals, an Integer 0 here
                    // selects landscape.
                    if (obj == null || obj.equals("") || obj.equals("0"))
                    {
                        builder.showLandscape(false);
                    }
                    else
                    {
                        builder.showLandscape(true);
                    }
                    // autoPlayMuted is cast to CharSequence, so a non-text value throws and is
                    // reported by the catch below as a play failure. "1" mutes, "0" enables sound,
                    // and anything else keeps the default.
                    if (!TextUtils.isEmpty((CharSequence) paramMuted))
                    {
                        if (paramMuted.equals("1"))
                        {
                            builder.videoSoundEnable(false);
                        }
                        else if (paramMuted.equals("0"))
                        {
                            builder.videoSoundEnable(true);
                        }
                    }
                    // Price setting has its own catch, so a bad eCpm value only prints a stack
                    // trace and the show still goes ahead.
                    try
                    {
                        // Only bidding type 0 passes the configured eCpm to the SDK before
                        // showing, with 0 as the second price.
                        if (adapter.getBiddingType() == 0)
                        {
                            Object obj3 = configs.get("eCpm");
                            if (obj3 != null)
                            {
                                interstitialAd.setBidEcpm(WMBidUtil.parseLong(obj3), 0);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    interstitialAd.showInterstitialAd(activity, builder.build());
                    // Cleared only after showInterstitialAd returns, so a throw during the show
                    // leaves loaded true and the same ad can be offered again.
                    loaded = false;
                }
                catch (Throwable th)
                {
                    SigmobLog.e("ks showAd fail:", th);
                    if (callback != null)
                    {
                        // Any throwable from building the config or from showing is reported with
                        // the adapter play error code and its message.
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), th.getMessage());
                        callback.onInterstitialAdFailToPlaying(error);
                    }
                }
            }
            else if (callback != null)
            {
                // Reached when no ad is stored or loaded is false; it reports the adapter play
                // error code with a fixed message.
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!");
                callback.onInterstitialAdFailToPlaying(error);
            }
        }
        catch (Throwable th2)
        {
            // Catches failures outside the inner try, such as a throw while setting the listener.
            if (callback != null)
            {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), th2.getMessage());
                callback.onInterstitialAdFailToPlaying(error);
            }
        }
    }

    /**
     * Resets loaded before starting, so isReady and showAd report not ready until the new load
     * succeeds, even though the previous ad is still stored.
     */
    @Override
    public void loadAd(String sceneId)
    {
        try
        {
            loaded = false;
            KsScene.Builder scene = new KsScene.Builder(WMBidUtil.parseLong(sceneId));
            if (adapter.getBiddingType() == 0)
            {
                // For bidding type 0 the scene carries the header-bidding response string, which
                // the SDK receives together with the scene id.
                scene.setBidResponseV2(adapter.getHbResponseStr());
            }
            KsAdSDK.getLoadManager().loadInterstitialAd(scene.build(), new KsLoadManager.InterstitialAdListener()
            {
                @Override
                public void onError(int i, String msg)
                {
                    LogHelper.logError(new StringBuilder().append(tag).append(" onError:").append(i).append(":"), msg);
                    if (callback != null)
                    {
                        WMAdapterError error = new WMAdapterError(i, msg);
                        callback.onInterstitialAdFailToLoad(error);
                    }
                }

                @Override
                public void onInterstitialAdLoad(List<KsInterstitialAd> list)
                {
                    DebugLog.log(new StringBuilder(), tag, " onInterstitialAdLoad");
                    // The flag and the ad are set before any callback fires, so a caller that
                    // reacts to load success already sees isReady return true.
                    if (list != null && list.size() > 0)
                    {
                        loaded = true;
                        interactionAd = list.get(0);
                        // For bidding type 1 the price is reported before load success; for
                        // example a getECPM of 120 is sent as "120".
                        if (interactionAd != null && adapter.getBiddingType() == 1)
                        {
                            int ecpm = interactionAd.getECPM();
                            if (callback != null)
                            {
                                callback.adapterDidLoadBiddingPriceSuccess(String.valueOf(ecpm));
                            }
                        }
                        if (callback != null)
                        {
                            callback.onInterstitialAdLoadSuccess(list);
                        }
                    }
                    else
                    {
                        // A null or empty list becomes a load error with a fixed message, and
                        // loaded stays false from the reset in loadAd.
                        if (callback != null)
                        {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null");
                            callback.onInterstitialAdFailToLoad(error);
                        }
                    }
                }

                // Reports pre-load success whatever value i holds; the value itself is only
                // logged.
                @Override
                public void onRequestResult(int i)
                {
                    SigmobLog.i(tag + " onRequestResult:" + i);
                    if (callback != null)
                    {
                        callback.onInterstitialAdPreLoadSuccess();
                    }
                }
            });
        }
        catch (Throwable th)
        {
            SigmobLog.e("ks loadAd fail:", th);
            if (callback != null)
            {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), th.getMessage());
                callback.onInterstitialAdFailToLoad(error);
            }
        }
    }

    /**
     * Passes the auction outcome to the stored ad and does nothing when no ad is stored. map must
     * be non-null whenever an ad exists.
     */
    @Override
    public void notifyBiddingResult(final boolean b, final Map<String, Object> map)
    {
        WMLogUtil.i("-------KsInteraction---notifyBiddingResult: " + b);
        if (interactionAd != null)
        {
            if (b)
            {
                Object obj = map.get("bidEcpm");
                Object obj2 = map.get("lossBidEcpm");
                SigmobLog.i("d ---notifyBiddingResult:" + obj + ":" + obj2);
                // On a win, both the winning price and the loss price must be present; otherwise
                // nothing is sent to the SDK.
                if (obj != null && obj2 != null)
                {
                    interactionAd.setBidEcpm(WMBidUtil.parseLong(obj), WMBidUtil.parseLong(obj2));
                }
            }
            else
            {
                // On a loss the reason code defaults to 2 unless map holds
                // adExposureFailedReasonCode, which must be an Integer for the unboxing cast to
                // succeed.
                int reason = 2;
                Object obj = map.get("adExposureFailedReasonCode");
                if (obj != null)
                {
                    reason = (int) obj;
                }
                AdExposureFailedReason failedReason = (AdExposureFailedReason) map.get("adExposureFailedReason");
                if (failedReason != null)
                {
                    WMLogUtil.i("----KsInteraction---Reason: "+failedReason.adUserName+" "+failedReason.adTitle+" "+failedReason.isShow+" click: "+failedReason.isClick);
                }
                // The failure reason object may be null; it is passed to the SDK as it is, and
                // only the log line above depends on it.
                interactionAd.reportAdExposureFailed(reason, failedReason);
            }
        }
    }

    /**
     * Does not consult the SDK: a stored ad counts as ready only between a successful load and a
     * successful show.
     */
    @Override
    public boolean isReady()
    {
        return loaded && interactionAd != null;
    }

    @Override
    public void release()
    {
        // Leaves loaded unchanged, but isReady and showAd also test for a non-null ad, so a
        // released adapter reports not ready until the next load.
        if (interactionAd != null)
        {
            interactionAd = null;
        }
    }
}

/*
 * Wraps one full-screen video ad from the ad SDK behind the interstitial adapter interface and
 * turns SDK events into InterstitialAdCallback calls. loadAd builds a scene from the numeric scene
 * id and adds the header-bidding response when the bidding type is 0. Either load listener method
 * then stores the first returned ad in fullScreenVideoAd. showAd, isReady, notifyBiddingResult and
 * getAd all read that field, so they only act after a load callback has filled it, and release
 * clears it. showAd and loadAd catch Throwable and report failures through the callback instead of
 * throwing.
 */
package com.quatatix.kuaishou;

import app.core.DebugLog;
import app.core.LogHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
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

public final class KsFullScreenVideoAdapter extends KsBaseAdapter
{
    /**
     * Prefix for the log lines written by this adapter and by its anonymous listeners.
     */
    public String tag = "c";
    /**
     * Supplies getBiddingType and getHbResponseStr. Bidding type 0 sends the header-bidding
     * response and the configured eCpm to the SDK, while type 1 reports the SDK's own eCPM back
     * through the callback.
     */
    public WMCustomInterstitialAdapter adapter;
    /**
     * May be null; every use below checks it first, so a null callback silently drops events and
     * errors.
     */
    public InterstitialAdCallback callback;
    /**
     * Set by either load listener method to the first ad in the returned list; null before any
     * load and after release.
     */
    public KsFullScreenVideoAd fullScreenVideoAd;

    public KsFullScreenVideoAdapter(WMCustomInterstitialAdapter adapter, InterstitialAdCallback callback)
    {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public Object getAd()
    {
        // Returns the stored ad, which is null before a load completes or after release.
        return fullScreenVideoAd;
    }

    /**
     * Shows the stored ad, taking orientation, sound and price from configs. configs must be
     * non-null once an ad is ready: configs.get would throw, and the inner catch would report that
     * as a play failure after the listener is already set.
     */
    @Override
    public void showAd(Activity activity, final Map<String, Object> configs)
    {
        try
        {
            // isAdEnable is checked as well as null, so an ad the SDK no longer reports as enabled
            // goes to the else branch and becomes a play error instead of being shown.
            if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable())
            {
                // The listener is installed before showFullScreenVideoAd so that no playback event
                // is missed. It maps click, dismiss, play end, play error and play start to
                // callback methods, while a skip is only logged.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener()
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
                    public void onPageDismiss()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onPageDismiss");
                        if (callback != null)
                        {
                            callback.onInterstitialAdClose();
                        }
                    }

                    @Override
                    public void onSkippedVideo()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onSkippedVideo");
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
                            // message text; for example what 1 and extra 2 give code 1 with
                            // message "2".
                            WMAdapterError error = new WMAdapterError(what, String.valueOf(extra));
                            callback.onInterstitialAdFailToPlaying(error);
                        }
                    }

                    @Override
                    public void onVideoPlayStart()
                    {
                        DebugLog.log(new StringBuilder(), tag, " onVideoPlayStart");
                        if (callback != null)
                        {
                            callback.onInterstitialAdStartPlaying();
                        }
                    }
                });
                KsFullScreenVideoAd videoAd = this.fullScreenVideoAd;
                try
                {
                    KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
                    // playDirection and autoPlayMuted are read as plain objects and compared
                    // against strings below.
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
                    // autoPlayMuted is cast to CharSequence, so a value of another type throws
                    // ClassCastException, and the outer catch reports it as a play failure. "1"
                    // turns sound off, "0" turns it on, and any other text leaves the builder's
                    // default.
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
                    // trace and the ad is still shown.
                    try
                    {
                        // Only bidding type 0 passes the configured eCpm to the SDK before
                        // showing, with 0 as the second price.
                        if (adapter.getBiddingType() == 0)
                        {
                            Object obj3 = configs.get("eCpm");
                            if (obj3 != null)
                            {
                                videoAd.setBidEcpm(WMBidUtil.parseLong(obj3), 0);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    videoAd.showFullScreenVideoAd(activity, builder.build());
                }
                catch (Throwable th)
                {
                    // Any throwable from building the config or from showing is reported with the
                    // adapter play error code and the throwable's message.
                    SigmobLog.e("ks showAd fail:", th);
                    if (callback != null)
                    {
                        WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), th.getMessage());
                        callback.onInterstitialAdFailToPlaying(error);
                    }
                }
            }
            else if (callback != null)
            {
                // Reached when no ad is stored or isAdEnable returned false; it reports the
                // adapter play error code with a fixed message.
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!");
                callback.onInterstitialAdFailToPlaying(error);
            }
        }
        catch (Throwable th2)
        {
            // Catches failures outside the inner try, such as a throw from isAdEnable or from
            // setting the listener.
            if (callback != null)
            {
                WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), th2.getMessage());
                callback.onInterstitialAdFailToPlaying(error);
            }
        }
    }

    /**
     * Starts an asynchronous load. Results arrive on the listener below, and only a synchronous
     * throw while building the scene or starting the load is reported from the catch here. The
     * stored ad is not cleared first, so an earlier ad stays in place until a listener method
     * replaces it.
     */
    @Override
    public void loadAd(String sceneId)
    {
        try
        {
            KsScene.Builder builder = new KsScene.Builder(WMBidUtil.parseLong(sceneId));
            if (adapter.getBiddingType() == 0)
            {
                // For bidding type 0 the scene carries the header-bidding response string, which
                // the SDK receives together with the scene id.
                builder.setBidResponseV2(adapter.getHbResponseStr());
            }
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(builder.build(), new KsLoadManager.FullScreenVideoAdListener()
            {
                @Override
                public void onError(int code, String msg)
                {
                    LogHelper.logError(new StringBuilder().append(tag).append(" onError:").append(code).append(":"), msg);
                    if (callback != null)
                    {
                        // The SDK's error code and message are passed through unchanged as a load
                        // failure.
                        WMAdapterError error = new WMAdapterError(code, msg);
                        callback.onInterstitialAdFailToLoad(error);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ksFullScreenVideoAds)
                {
                    DebugLog.log(new StringBuilder(), tag, " onFullScreenVideoAdLoad");
                    // Only the first ad of a non-empty list is kept, though the whole list is
                    // handed to onInterstitialAdLoadSuccess. A null or empty list becomes a load
                    // error with a fixed message.
                    if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0)
                    {
                        fullScreenVideoAd = ksFullScreenVideoAds.get(0);
                        if (callback != null)
                        {
                            callback.onInterstitialAdLoadSuccess(ksFullScreenVideoAds);
                        }
                    }
                    else
                    {
                        if (callback != null)
                        {
                            WMAdapterError error = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "adList is null");
                            callback.onInterstitialAdFailToLoad(error);
                        }
                    }
                }

                // Reports pre-load success whatever the list holds, and replaces the stored ad
                // only when the list is non-empty. For bidding type 1 it sends the stored ad's
                // eCPM as text, so 350 becomes "350". With an empty list, that price comes from
                // whatever ad the field already holds.
                @Override
                public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ksFullScreenVideoAds)
                {
                    DebugLog.log(new StringBuilder(), tag, " onFullScreenVideoResult()");
                    if (callback != null)
                    {
                        callback.onInterstitialAdPreLoadSuccess();
                    }
                    if (ksFullScreenVideoAds != null && ksFullScreenVideoAds.size() > 0)
                    {
                        fullScreenVideoAd = ksFullScreenVideoAds.get(0);
                    }
                    if (fullScreenVideoAd != null && adapter.getBiddingType() == 1)
                    {
                        int ecpm = fullScreenVideoAd.getECPM();
                        if (callback != null)
                        {
                            callback.adapterDidLoadBiddingPriceSuccess(String.valueOf(ecpm));
                        }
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
     * Passes the auction outcome to the stored ad and does nothing when no ad is stored. params
     * must be non-null whenever an ad exists.
     */
    @Override
    public void notifyBiddingResult(boolean isWin, final Map<String, Object> params)
    {
        if (fullScreenVideoAd != null)
        {
            if (isWin)
            {
                Object obj = params.get("bidEcpm");
                Object secondPrice = params.get("lossBidEcpm");
                SigmobLog.i("c---notifyBiddingResult:" + obj + ":" + secondPrice);
                // On a win, both the winning price and the loss price must be present; otherwise
                // nothing is sent to the SDK.
                if (obj != null && secondPrice != null)
                {
                    fullScreenVideoAd.setBidEcpm(WMBidUtil.parseLong(obj), WMBidUtil.parseLong(secondPrice));
                }
            }
            else
            {
                // On a loss the reason code defaults to 2 unless params holds
                // adExposureFailedReasonCode, which must be an Integer for the unboxing cast to
                // succeed.
                int reason = 2;
                Object obj = params.get("adExposureFailedReasonCode");
                if (obj != null)
                {
                    reason = (int) obj;
                }
                AdExposureFailedReason failedReason = (AdExposureFailedReason) params.get("adExposureFailedReason");
                if (failedReason != null)
                {
                    WMLogUtil.i("-------KsFull--AdExposureFailedReason: " + failedReason.adUserName + " " + failedReason.adTitle);
                }
                // The failure reason object may be null here; it is passed to the SDK as it is,
                // and only the log line above depends on it.
                fullScreenVideoAd.reportAdExposureFailed(reason, failedReason);
            }
        }
    }

    /**
     * Ready only when an ad is stored and the SDK reports it enabled. A throwable from isAdEnable
     * is logged and treated as not ready.
     */
    @Override
    public boolean isReady()
    {
        try
        {
            if (fullScreenVideoAd != null)
            {
                return fullScreenVideoAd.isAdEnable();
            }
        }
        catch (Throwable th)
        {
            SigmobLog.e("ks isReady fail:", th);
        }
        return false;
    }

    @Override
    public void release()
    {
        // Only drops the reference, without calling any SDK method; getAd, showAd and isReady then
        // behave as before any load.
        if (fullScreenVideoAd != null)
        {
            fullScreenVideoAd = null;
        }
    }
}

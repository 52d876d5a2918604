/*
 * Base class for custom splash ad adapters: loadCustomAd and showCustomAd reset the per-load flags
 * and hand off to the subclass's loadAd and showAd. The subclass then reports back through the
 * call* methods, which pass each outcome to the connector from getAdConnector. They also pass it
 * to an event listener held weakly in eventRef, when a show container's tag supplied one. When the
 * strategy's show type is 1, the ad is shown inside SpecialActivity, and a reward may be sent on
 * close or on click. The flags loadFailNotified, adClosed and rewardGiven limit failure, close and
 * reward notices to one per load, so loadCustomAd must run before each new load.
 */
package com.quatatix.vivatb.custom;

import app.core.DebugLog;
import app.core.LogBuilder;
import app.core.StringHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quatatix.vivacn.logger.SigmobLog;
import com.quatatix.vivatb.WindMillAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.WMAdBaseConnector;
import com.quatatix.vivatb.base.WMAdConnector;
import com.quatatix.vivatb.base.WMAdapterError;
import com.quatatix.vivatb.base.WMBidUtil;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.models.BidPrice;
import com.quatatix.vivatb.strategy.AdStrategy;
import com.quatatix.vivatb.utils.AdLogUtil;
import com.quatatix.vivatb.widget.SpecialActivity;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/**
 * 开屏adapter
 */
public abstract class WMCustomSplashAdapter extends WMAdBaseAdapter implements
        IWMCustomSplashEvent {
    /**
     * Static, so every subclass instance shares this prefix, and getLogTag returns it.
     */
    private static String logTag = "WMCustomSplashAdapter";
    /**
     * Set once a load failure has reached the connector, so later callLoadFail calls stay silent
     * until loadCustomAd clears it.
     */
    private Boolean loadFailNotified = false;
    /**
     * Guards notifyAdClosed so the connector hears of a close once per load, even when both skip
     * and close callbacks arrive.
     */
    private boolean adClosed = false;
    /**
     * Set when a reward is sent, so the click path and the close path cannot both grant one in the
     * same load.
     */
    private boolean rewardGiven = false;
    /**
     * A reference that was never set or has been cleared makes getEventListener return null, and
     * the listener calls are skipped.
     */
    private WeakReference<IWMCustomSplashEvent> eventRef;

    /**
     * 加载广告
     */
    public abstract void loadAd(Context context,
                                ViewGroup aPageVGroup,
                                Map<String, Object> requestOption, Map<String, Object> customOption);

    /**
     * 展示广告
     */
    public abstract void showAd(Activity activity, ViewGroup aPageVGroup,
                                Map<String, Object> map);

    /**
     * Static, so this one container is shared by all instances of every subclass; ShowAdRunnable
     * reads it.
     */
    public static FrameLayout aPageVGroup;

    @Override
    public final void showCustomAd(Activity context, ViewGroup vg,
                                   AdStrategy adStrategy) {
        SigmobLog.i(logTag + "-----showCustomAd-name: " + adStrategy.getName() + " :"
                + adStrategy.getPlacementId());
        // Show type 1 launches SpecialActivity and shows the ad in the container that the activity
        // hands to the callback, not in the caller's vg.
        if (isSpecialShow()) {
            try {
                if (context != null) {
                    Intent intent = new Intent(context, SpecialActivity.class);
                    intent.putExtra(
                            "adnName", adStrategy.getName());
                    SpecialActivity.setShowCallback(new SpecialActivity.ShowCallback() {
                        @Override
                        public void onShow(final Activity activity, final ViewGroup vg) {
                            if (vg != null) {
                                WMLogUtil.i(logTag, LogBuilder.create("----showCustomAd--vg--").append(adStrategy.getName()).append(":").append(adStrategy.getPlacementId()).toString());
                                // The show runs 200 ms later on the container's queue, and
                                // anything showAd throws there is reported as a show error.
                                vg.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (vg != null && vg.getTag() != null && vg.getTag() instanceof IWMCustomSplashEvent) {
                                                // Only a tag that implements IWMCustomSplashEvent
                                                // becomes the listener; any other tag leaves the
                                                // earlier eventRef in place.
                                                eventRef = new WeakReference<>((IWMCustomSplashEvent) vg.getTag());
                                            }
                                            showAd(activity, vg, adStrategy.getOptions());
                                        } catch (Throwable error) {
                                            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), error.getMessage()));
                                        }
                                    }
                                }, 200);

                            }
                        }

                        @Override
                        public void onClose() {
                            // Closing the special activity counts as closing the ad, which may
                            // also send the close-time reward.
                            notifyAdClosed();
                        }
                    });
                    context.startActivity(intent);
                } else {
                    // With no activity to start from, the show fails at once with the play error
                    // code.
                    callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "showCustomAd activity is null"));
                }
            } catch (Exception e) {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), StringHelper.appendMessage(e, LogBuilder.create("showCustomAd:"))));
            }
        } else {
            // In a normal show, the subclass shows directly in the caller's container and eventRef
            // is left unchanged.
            showAd(context, vg, adStrategy.getOptions());
        }
    }

    /**
     * Shows the ad in the static aPageVGroup, taking the listener from its tag the same way the
     * special-show callback does.
     */
    private static class ShowAdRunnable implements Runnable {
        final WMCustomSplashAdapter adapter;
        final Activity activity;
        final AdStrategy strategy;

        public ShowAdRunnable(WMCustomSplashAdapter adapter, Activity context, AdStrategy adStrategy) {
            this.adapter = adapter;
            this.activity = context;
            this.strategy = adStrategy;
        }

        @Override
        public void run() {
            try {
                if (aPageVGroup != null && aPageVGroup.getTag() != null && aPageVGroup.getTag() instanceof IWMCustomSplashEvent) {
                    adapter.eventRef = new WeakReference<>((IWMCustomSplashEvent) aPageVGroup.getTag());
                }
                adapter.showAd(activity, aPageVGroup, strategy.getOptions());
            } catch (Throwable error) { }
        }
    }

    @Override
    public final void loadCustomAd(Context context, ViewGroup vg,
                                   WindMillAdRequest wmAdRequest,
                                   final AdStrategy adStrategy) {
        SigmobLog.i(logTag + "---loadCustomAd---" + adStrategy.getName() + ":"
                + adStrategy.getPlacementId());
        // Clear the once-per-load guards so that a reused adapter can report failure, close and
        // reward again.
        loadFailNotified = false;
        adClosed = false;
        rewardGiven = false;
        loadAd(context, vg, wmAdRequest.getOptions(),
                adStrategy.getOptions());
    }

    /**
     * bidding 价格回调，仅在 bidding 类型为 1 时上报
     *
     * @param price 实际bidding
     */
    @Override
    public final void callLoadBiddingSuccess(BidPrice price) {
        // Only bidding type 1 reports a price; any other type returns without changing state or
        // calling the connector.
        if (this.getBiddingType() != 1) {
            return;
        }
        SigmobLog.i(logTag + "---callLoadBiddingSuccess " + price.getPrice());
        this.loadedTime = System.currentTimeMillis();
        this.biddingSuccess = true;

        // A currency already set on the strategy is kept; the bid's currency only fills an empty
        // one.
        if (TextUtils.isEmpty(adStrategy.getCurrency()) && !TextUtils.isEmpty(price.getCurrency())) {
            adStrategy.setCurrency(price.getCurrency());
        }
        if (!TextUtils.isEmpty(price.pecpm)) {
            adStrategy.setPecpm(price.pecpm);
            DebugLog.appendAndLog(new StringBuilder().append(logTag).append("---callLoadBiddingSuccess  pecpm "), price.pecpm);
        }
        adStrategy.isPdb = price.is_pdb;
        adStrategy.pdbPriority = price.pdb_priority;
        Map<String, String> saasChannelInfo = getSaasChannelInfo();
        if (saasChannelInfo != null) {
            adStrategy.setSaasChannelInfo(saasChannelInfo);
        }
        // The new request id is the hash code followed by the time, e.g. hash 12345 at time 1000
        // gives "123451000".
        adStrategy.setStrategyRequest(new AdStrategy.StrategyRequest("", "", hashCode() + "" + System.currentTimeMillis(), "", null,

                0, null));
        WMAdBaseConnector adapterListener = getAdConnector();
        if (adapterListener != null) {
            adapterListener.adapterDidLoadBiddingPriceSuccess(this,
                    this.adStrategy, price.getPrice());
        }
    }

    @Override
    public final void callLoadFail(WMAdapterError error) {
        StringHelper.appendAndLog(new StringBuilder(), logTag, "---callLoadFail()");
        // The failure is recorded before the bidding check, so it is kept even when no notice is
        // sent.
        loadFailed = true;
        // 如果bidding返回上报了
        if (biddingSuccess) {
            return;
        }
        // The flag is set even when there is no connector, so later failures in the same load are
        // not reported.
        if (!loadFailNotified) {
            WMAdBaseConnector adapterListener = getAdConnector();
            if (adapterListener != null) {
                adapterListener.adapterDidFailToLoadAd(this, adStrategy, error);
            }
            loadFailNotified = true;
        }
    }

    @Override
    public final void callSplashAdClosed() {
        StringHelper.appendAndLog(new StringBuilder(), logTag, "---callSplashAdClosed()");
        notifyAdClosed();
        // notifyAdClosed makes repeat closes silent for the connector, but the listener is still
        // called on every close.
        IWMCustomSplashEvent eventListener = getEventListener();
        if (eventListener != null) {
            eventListener.callSplashAdClosed();
        }
    }

    @Override
    public final void updateAdStrategy(AdStrategy adStrategy) {
        super.updateAdStrategy(adStrategy);
    }

    /**
     * Returns null both when no listener was captured and when the captured one has been
     * collected.
     */
    private IWMCustomSplashEvent getEventListener() {
        if (eventRef != null) {
            return eventRef.get();
        }
        return null;
    }

    /**
     * Sends the close-time reward (special show with reward type 1) and then the close. adClosed
     * is set even without a connector, so later calls stay silent.
     */
    private void notifyAdClosed() {
        if (!adClosed) {
            WMAdConnector adConnector = this.getAdConnector();
            // 特殊展示且奖励类型为 1 时，关闭时发放奖励
            if (isSpecialShow() && getRewardType() == 1 && !rewardGiven && adConnector != null) {
                rewardGiven = true;
                adConnector.adapterDidRewardAd(this, this.adStrategy, true);
            }
            if (adConnector != null) {
                adConnector.adapterDidCloseAd(this, this.adStrategy);
            }
            adClosed = true;
        }
    }

    private boolean isSpecialShow() {
        return this.adStrategy != null && this.adStrategy.getShowType() == 1;
    }

    @Override
    public final void callLoadSuccess() {
        SigmobLog.i(logTag + "---callLoadSuccess()");
        this.loadedTime = System.currentTimeMillis();
        this.loadSucceeded = true;
        // Load state is updated and reported before the connector hears that the ad is ready.
        this.updateLoadState();
        reportLoadState();
        Map<String, String> saasChannelInfo = getSaasChannelInfo();
        if (saasChannelInfo != null) {
            adStrategy.setSaasChannelInfo(saasChannelInfo);
        }

        // The second argument tells whether the strategy's channel id is in
        // AdStrategy.CHANNEL_IDS.
        this.adStrategy.setChannelObject(getChannelObject(), AdStrategy.CHANNEL_IDS.contains(adStrategy.getChannelId()));
        WMAdConnector adConnector = this.getAdConnector();
        if (adConnector != null) {
            // The ready notice goes out after every success; only the success notice below is held
            // back once a bidding price was reported.
            adConnector.adapterDidLoadAdReady(this, this.adStrategy);
        }
        // bidding 成功后不再回调加载成功
        if (biddingSuccess) {
            return;
        }
        if (adConnector != null) {
            adConnector.adapterDidLoadAdSuccessAd(this, this.adStrategy);
        }
    }

    public final void callLoadSuccess(Object placementKey) {
        callLoadSuccess();
        // Behaves like callLoadSuccess, then logs the load details for placementKey.
        AdLogUtil.logLoadInfo(logTag, placementKey, adStrategy);
    }

    @Override
    public final void callSplashAdClick() {
        SigmobLog.i(logTag + "---callSplashAdClick()");
        WMAdConnector adConnector = this.getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidAdClick(this, this.adStrategy, Collections.<String, String>emptyMap());
        }
        // 特殊展示且奖励类型为 2 时，点击时发放奖励
        if (isSpecialShow() && getRewardType() == 2 && !rewardGiven && adConnector != null) {
            rewardGiven = true;
            adConnector.adapterDidRewardAd(this, this.adStrategy, true);
        }
        IWMCustomSplashEvent eventListener = getEventListener();
        if (eventListener != null) {
            eventListener.callSplashAdClick();
        }
    }

    @Override
    public final void callSplashAdShow() {
        StringHelper.appendAndLog(new StringBuilder(), logTag, "---callSplashAdShow()");
        // Unlike the other callbacks, this one notifies the listener before it updates the
        // strategy and notifies the connector.
        IWMCustomSplashEvent eventListener = getEventListener();
        if (eventListener != null) {
            eventListener.callSplashAdShow();
        }
        Map<String, Object> netParams = getNetworkOption();
        if (netParams != null) {
            // A null result leaves the network options already on the strategy unchanged.
            adStrategy.setNetworkOption(netParams);
        }
        this.adStrategy.setChannelObject(getChannelObject(), AdStrategy.CHANNEL_IDS.contains(adStrategy.getChannelId()));
        WMAdConnector adConnector = this.getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidStartPlayingAd(WMCustomSplashAdapter.this,
                    WMCustomSplashAdapter.this.adStrategy, Collections.<String, String>emptyMap());
        }
    }

    @Override
    public void callSplashAdShowError(WMAdapterError error) {
        SigmobLog.i(logTag + "---callSplashAdShowError()");
        WMAdBaseConnector adConnector = this.getAdConnector();
        if (adConnector != null) {
            // Show errors are not deduplicated, so each call reaches both the connector and the
            // listener.
            adConnector.adapterDidFailToPlayingAd(this, this.adStrategy, error);
        }
        IWMCustomSplashEvent eventListener = getEventListener();
        if (eventListener != null) {
            eventListener.callSplashAdShowError(error);
        }
    }

    @Override
    public void callSplashAdSkipped() {
        SigmobLog.i(logTag + "---callSplashAdSkipped()");
        WMAdConnector adConnector = this.getAdConnector();
        if (adConnector != null) {
            adConnector.adapterDidSkipAd(this,
                    this.adStrategy);
        }
        // A skip also counts as a close, so a later callSplashAdClosed sends no second close to
        // the connector.
        notifyAdClosed();
        IWMCustomSplashEvent eventListener = getEventListener();
        if (eventListener != null) {
            eventListener.callSplashAdSkipped();
        }
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns 0 when the strategy or its options are missing or when parsing throws; otherwise
     * returns the parsed "splashType" option.
     */
    public int getSplashType() {
        int splashType = 0;
        try {
            if (this.adStrategy != null &&
                    this.adStrategy.getOptions() != null) {
                splashType = WMBidUtil.parseInt(this.adStrategy.getOptions().get("splashType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return splashType;
    }
}

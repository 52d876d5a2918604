/*
 * Puts an interstitial-ad front over a pair of RewardAdController objects. Loads go through
 * privateLoadAd, either to the current controller or, while an ad is playing, to a standby
 * nextController, and the controller reports back through the callback methods here. Every
 * callback except the empty reward one is reposted on the shared WindMillAd handler before it
 * reaches the user's listener. adOutStatus is the shared play state: show and play start set it to
 * playing, close and play errors reset it, and a close swaps nextController into controller. The
 * configuration models are created once and handed to each controller on every load, and destroy
 * detaches and releases both controllers.
 */
package com.quatatix.vivatb.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.quatatix.vivacn.common.models.AdStatus;
import com.quatatix.vivatb.WMAdFilter;
import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.WindMillAd;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.base.AutoAdLoadListener;
import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.common.ActivityChannelFilterModel;
import com.quatatix.vivatb.common.AdController;
import com.quatatix.vivatb.common.AdErrorListener;
import com.quatatix.vivatb.common.AdEventListener;
import com.quatatix.vivatb.common.AdFilterModel;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.CustomGroupModel;
import com.quatatix.vivatb.common.RewardAdController;
import com.quatatix.vivatb.common.RewardVideoAdCallback;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.reward.WMRewardInfo;
import com.quatatix.vivatb.utils.AdSourceStatusListenerWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

public class WMInterstitialAd implements RewardVideoAdCallback, RewardAdController.ControllerEventListener, RewardAdController.ControllerStatusListener {

    /**
     * The controller whose ad show plays and whose state isReady and getLoadFailMessages report;
     * it is replaced only in onVideoAdClosed, by nextController.
     */
    private RewardAdController controller;
    /**
     * Standby controller, created only by a load that arrives while adOutStatus is playing, and
     * promoted to controller when the ad closes.
     */
    private RewardAdController nextController;
    /**
     * Public and written without locking: None at first, Playing from show and onVideoAdPlayStart,
     * Close on close, and None again after a play error or a missing controller.
     */
    public AdStatus adOutStatus = AdStatus.AdStatusNone;
    /**
     * Stays empty when the request is null or has an empty id; it is used in error reports, logs
     * and failure callbacks.
     */
    private String placementId = "";
    private CustomGroupModel mCustomGroupModel;
    private WMInterstitialAdRequest mRequest;
    /**
     * Held weakly so this object does not keep an Activity alive; each show replaces it with the
     * activity passed there.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * All listener notifications are posted to this shared handler rather than called on the
     * reporting thread.
     */
    private Handler mHandler;
    private Activity getActivity() {
        if (activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }
    private AdSourceModel mWMAdSourceModel;
    private AutoAdLoadModel mWMAutoAdLoadModel;
    private AdFilterModel mAdFilterModel;
    private ActivityChannelFilterModel mActivityFilterModel;
    private WMInterstitialAdListener wmInterstitialAdListener;


    /**
     * Always loads the stored request as a manual load. If the request is null, privateLoadAd
     * throws inside its own try, and its handler throws again on request.getPlacementId(). It is
     * this outer catch that reports the failure, using the stored placementId.
     */
    public boolean loadAd() {

        try {
            return privateLoadAd(mRequest, false);
        } catch (Throwable throwable) {
            WMLogUtil.e("load Ad catch error " + throwable.getMessage());
            WindMillError windError = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError entityWMError = PointEntityWMError.WindError("error", "load", windError.getErrorCode(), throwable.getMessage());
            // Ad type code 4 is the same in every error report this class commits.
            entityWMError.setAdtype(String.valueOf(4));
            entityWMError.setPlacement_id(placementId);
            entityWMError.commit();
            onVideoAdLoadFail(windError, placementId);
            return false;
        }
    }

    /**
     * The models built here are the only instances; every controller created later shares them, so
     * setter calls made before or after a load are kept.
     */
    public WMInterstitialAd(Activity context, WMInterstitialAdRequest request) {
        if (request != null && !TextUtils.isEmpty(request.getPlacementId())) {
            placementId = request.getPlacementId();
        }
        if (context != null) {
            activityWeakReference = new WeakReference<>(context);
        }
        mRequest = request;
        mCustomGroupModel = new CustomGroupModel();
        mAdFilterModel = new AdFilterModel();
        mActivityFilterModel = new ActivityChannelFilterModel();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
        mHandler = WindMillAd.sharedAds().getHandler();

    }

    /**
     * Picks the target controller. With no controller it creates one; while playing it uses
     * nextController, creating it only once; otherwise it reloads the current one. Example: the
     * first load creates controller, a load during playback creates nextController, and a second
     * load in that same playback reuses it.
     */
    private boolean privateLoadAd(WMInterstitialAdRequest request, boolean isAutoLoad) {
        try {
            // Cleared on the stored request, not the parameter, for manual and auto loads alike;
            // the two are the same object in every call made here.
            mRequest.isLoadToOut = false;
            WMLogUtil.i("-----WMInterstitialAd--loadAd "+ (controller == null) + " adOutStatus: " + adOutStatus + "  "+ this.hashCode());
            RewardAdController rewardAdController = controller;
            if (rewardAdController == null) {
                controller = new RewardAdController(request, this, this);
                rewardAdController = controller;
            } else {
                // a new controller is prepared while the current one is still playing
                if (adOutStatus == AdStatus.AdStatusPlaying) {
                    if (nextController == null) {
                        nextController = new RewardAdController(request, this, this);
                    }
                    rewardAdController = nextController;
                }
            }
            // The same model objects and the latest activity, which may be null if it was
            // collected, are applied before each load.
            if (rewardAdController != null) {
                rewardAdController.setAdSourceModel(mWMAdSourceModel);
                rewardAdController.setAutoAdLoadModel(mWMAutoAdLoadModel);
                rewardAdController.setCustomGroupModel(mCustomGroupModel);
                rewardAdController.setAdFilterModel(mAdFilterModel);
                rewardAdController.setActivityChannelFilterModel(mActivityFilterModel);
                rewardAdController.setActivity(getActivity());
                rewardAdController.loadAd(request, isAutoLoad);
            }
        } catch (Throwable throwable) {
            WindMillError windError = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError entityWMError = PointEntityWMError.WindError("error", "load", windError.getErrorCode(), throwable.getMessage());
            entityWMError.setAdtype(String.valueOf(4));
            entityWMError.setPlacement_id(placementId);
            entityWMError.commit();
            WMLogUtil.e("load Ad catch error "+throwable.getMessage());
            // Unlike the outer catch in loadAd, this reads the id from the request, so a null
            // request throws out of this handler.
            onVideoAdLoadFail(windError, request.getPlacementId());
            return false;
        }
        // True only means the load was started; the outcome arrives later through
        // onVideoAdLoadSuccess or onVideoAdLoadFail.
        return true;
    }


    /**
     * Listeners are detached from both controllers before release; the current controller is
     * released with true and the standby with false. Runnables already posted read
     * wmInterstitialAdListener when they run, so once it is nulled here they do nothing.
     */
    public void destroy() {
        AdController c = controller;
        if (c != null) {
            c.setAdEventListener((AdEventListener) null);
            c.setAdSourceStatusListener((WMAdSourceStatusListener) null);
            c.setAdErrorListener((AdErrorListener) null);
            c.setAutoLoadListener((AutoAdLoadListener) null);
            c.release(true);
        }

        AdController next = nextController;
        if (next != null) {
            next.setAdSourceStatusListener((WMAdSourceStatusListener) null);
            next.setAdEventListener((AdEventListener) null);
            next.setAdErrorListener((AdErrorListener) null);
            next.setAutoLoadListener((AutoAdLoadListener) null);
            next.release(false);
        }

        if (mCustomGroupModel != null) {
            mCustomGroupModel = null;
        }
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setAutoLoadListener(null);
        }
        if (wmInterstitialAdListener != null) {
            wmInterstitialAdListener = null;
        }
    }

    /**
     * Reflects only the current controller; empty before the first load.
     */
    public String getLoadFailMessages() {

        if (controller != null) {
            return controller.getFailMessage();
        }
        return "";
    }

    public WMInterstitialAdRequest getRequest() {
        return this.mRequest;
    }

    /**
     * Only the current controller counts, so an ad loaded into nextController is not reported
     * ready until the playing ad closes.
     */
    public boolean isReady() {
        if (controller != null) {
            return controller.isReady();
        }
        return false;
    }

    /**
     * The listener is read when the runnable runs, not when it is posted, so a listener replaced
     * in between receives the event.
     */
    @Override
    public void onVideoAdClicked(final AdInfo info) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdClicked |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdClicked(info);
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed(final AdInfo info) {
        // Set at once, before the post, so a show call made right after the close is not rejected
        // as already playing.
        adOutStatus = AdStatus.AdStatusClose;
        // Swaps in the standby: the old controller loses its ad-source listener and is released,
        // then nextController takes its place. With no standby, the current controller is kept for
        // the next show.
        if (nextController != null) {
            if (controller != null) {
                controller.setAdSourceStatusListener((WMAdSourceStatusListener) null);
                controller.release(false);
            }
            controller = nextController;
            nextController = null;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdClosed |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdClosed(info);

                }
            }
        });

    }

    @Override
    public void onVideoAdLoadFail(final WindMillError error, final String placementId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdLoadFail " + error.toString() + "|" + placementId);
                    wmInterstitialAdListener.onInterstitialAdLoadError(error, placementId);

                }
            }
        });
    }

    @Override
    public void onVideoAdLoadSuccess(final String placementId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "---onVideoAdLoadSuccess |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdLoadSuccess(placementId);

                }
            }
        });
    }

    @Override
    public void onVideoAdPlayEnd(final AdInfo info) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayEnd |" + placementId);
                    wmInterstitialAdListener.onInterstitialAdPlayEnd(info);

                }
            }
        });
    }

    @Override
    public void onVideoAdPlayError(final WindMillError error, final String placementId) {
        // Reset at once so that show can be tried again; show depends on this to undo its own
        // Playing mark.
        adOutStatus = AdStatus.AdStatusNone;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmInterstitialAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayError " + error + "|" + placementId);
                    wmInterstitialAdListener.onInterstitialAdPlayError(error, placementId);

                }
            }
        });
    }

    @Override
    public void onVideoAdPlayStart(final AdInfo info, boolean allLink) {

        try {

            // Marking playing here sends the reload below to nextController, because privateLoadAd
            // routes there while playing.
            adOutStatus = AdStatus.AdStatusPlaying;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wmInterstitialAdListener != null) {
                        WMLogUtil.i(WMLogUtil.TAG, "onVideoAdPlayStart |" + placementId);
                        wmInterstitialAdListener.onInterstitialAdPlayStart(info);
                    }
                }
            });
            // An auto load is started only when the playing controller reports it needs one; any
            // exception in this path is swallowed.
            if (controller != null && controller.needsReload()) {
                privateLoadAd(mRequest, true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stored in the shared model, so controllers receive it on their next load.
     */
    public void setAutoLoadListener(AutoAdLoadListener listener) {
        if (mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setAutoLoadListener(listener);
        }
    }

    @Override
    public void onVideoAdReward(AdInfo adInfo, WMRewardInfo rewardInfo) {

    }

    /**
     * The checks run in a fixed order: null activity, already playing, then mark playing and check
     * the controller. A true result means the show was handed to the controller, not that it
     * played.
     */
    public boolean show(Activity context, HashMap<String, String> options) {
        try {
            Activity activity;
            WMLogUtil.i("----WMInterstitialAd--showAd "+ (context != null) + " " + (options !=null));
            if (context == null) {
                WMLogUtil.e("activity can't is null");
                WindMillError windMillError = WindMillError.ERROR_AD_PLAY;
                PointEntityWMError entityWMError = PointEntityWMError.WindError("error", "play", windMillError.getErrorCode(), "activity can't is null");
                entityWMError.setAdtype(String.valueOf(4));
                entityWMError.setPlacement_id(placementId);
                entityWMError.commit();
                onVideoAdPlayError(windMillError, placementId);
                return false;
            } else {
                activity = context;
                activityWeakReference = new WeakReference<>(activity);
            }
            // A second show during playback reports a play error. onVideoAdPlayError sets
            // adOutStatus to None synchronously, so the next line puts back Playing for the ad
            // still on screen.
            if (adOutStatus == AdStatus.AdStatusPlaying) {
                //播放中
                onVideoAdPlayError(WindMillError.ERROR_AD_LOAD_FAIL_PLAYING, placementId);
                adOutStatus = AdStatus.AdStatusPlaying;
                return false;
            } else {
                // Set before controller.show so that a re-entrant show during the call is
                // rejected.
                adOutStatus = AdStatus.AdStatusPlaying;
            }


            // A missing controller is reported as a load failure, not a play error, after the
            // playing mark is cleared.
            if (controller == null) {
                WMLogUtil.e("can't find  controller object");
                adOutStatus = AdStatus.AdStatusNone;
                WindMillError windError = WindMillError.ERROR_AD_NOT_READY;
                PointEntityWMError entityWMError = PointEntityWMError.WindError("error", "play", windError.getErrorCode(), "can't find  controller object");
                entityWMError.setAdtype(String.valueOf(4));
                entityWMError.setPlacement_id(placementId);
                entityWMError.commit();
                onVideoAdLoadFail(windError, placementId);
                return false;
            }
            controller.show(activity, options);
        } catch (Throwable throwable) {
            WindMillError windError = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError entityWMError = PointEntityWMError.WindError("error", "play", windError.getErrorCode(), throwable.getMessage());
            entityWMError.setAdtype(String.valueOf(4));
            entityWMError.setPlacement_id(placementId);
            entityWMError.commit();
            WMLogUtil.e("show Ad catch error " + throwable.getMessage());
            onVideoAdPlayError(windError, placementId);
            return false;
        }
        return true;
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> list) {
        if (mActivityFilterModel != null) {
            mActivityFilterModel.setChannelIds(list);
        }
    }

    /**
     * Each call installs a new wrapper in the shared model, replacing the previous listener.
     */
    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        if (mWMAdSourceModel != null) {
            mWMAdSourceModel.setAdSourceStatusListener(new AdSourceStatusListenerWrapper(listener));
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> customGroups) {
        if (mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(customGroups);
        }
    }

    @Override
    public void setFilter(WMAdFilter adFilter) {
        if (mAdFilterModel != null) {
            mAdFilterModel.setFilter(adFilter);
        }
    }

    /**
     * The listener is always wrapped, so wmInterstitialAdListener is non-null after this call even
     * when null is passed; only destroy clears it.
     */
    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        wmInterstitialAdListener = new InterstitialAdListenerWrapper(listener);
    }


}

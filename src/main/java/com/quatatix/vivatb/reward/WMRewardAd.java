/*
 * Wraps one rewarded-video placement: loadAd and show drive a RewardAdController, which reports
 * back through the callbacks here; these update adOutStatus and forward events to the app's
 * WMRewardAdListener. Load-failure, load-success, play-error and play-start events are posted to
 * the shared WindMillAd handler, while close, click, play-end and reward events are forwarded on
 * the calling thread. The filter, custom-group, ad-source and auto-load models are owned here and
 * handed to a controller on each load. A load made while an ad plays goes into a second controller
 * that replaces the first when that ad closes; destroy releases both.
 */
package com.quatatix.vivatb.reward;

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
import com.quatatix.vivatb.common.AdFilterModel;
import com.quatatix.vivatb.common.AdSourceModel;
import com.quatatix.vivatb.common.AutoAdLoadModel;
import com.quatatix.vivatb.common.CustomGroupModel;
import com.quatatix.vivatb.common.RewardAdController;
import com.quatatix.vivatb.common.RewardVideoAdCallback;
import com.quatatix.vivatb.models.AdInfo;
import com.quatatix.vivatb.point.PointEntityWMError;
import com.quatatix.vivatb.utils.AdSourceStatusListenerWrapper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Set;

/**
 * Implements the controller's callback and listener interfaces itself, so the same instance is
 * passed twice to each RewardAdController it creates.
 */
public class WMRewardAd implements RewardVideoAdCallback, RewardAdController.ControllerEventListener,
        RewardAdController.ControllerStatusListener{
    
    private WMRewardAdListener wmRewardAdListener;
    /**
     * Held weakly so this object does not keep the Activity alive; show replaces it with the
     * Activity it is given.
     */
    private WeakReference<Activity> activityWeakReference;
    /**
     * Stays empty when the request is null or has no placement id; used in logs, error points and
     * failure callbacks.
     */
    private String placementId = "";
    private RewardAdController controller;
    //controller loaded while an ad is playing; takes over when the ad is closed
    private RewardAdController nextController;
    private WMRewardAdRequest mRequest;
    /**
     * Public play state: set to Playing by show and onVideoAdPlayStart, to None on a play error
     * and to Close when the ad closes; privateLoadAd and show branch on it.
     */
    public AdStatus adOutStatus = AdStatus.AdStatusNone;
    private AdSourceModel mWMAdSourceModel;
    private AdFilterModel mAdFilterModel;
    private ActivityChannelFilterModel mActivityFilterModel;
    private CustomGroupModel mCustomGroupModel;
    private AutoAdLoadModel mWMAutoAdLoadModel;
    private Handler mHandler;

    /**
     * Neither argument is required: a null activity leaves the weak reference unset so getActivity
     * returns null, and each model is created here so the setters below work before the first
     * load.
     */
    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        if(activity != null) {
            activityWeakReference = new WeakReference<>(activity);
        }
        if(request != null && !TextUtils.isEmpty(request.getPlacementId())) {
            placementId = request.getPlacementId();
        }
        mRequest = request;
        mAdFilterModel = new AdFilterModel();
        mActivityFilterModel = new ActivityChannelFilterModel();
        mHandler = WindMillAd.sharedAds().getHandler();
        mCustomGroupModel = new CustomGroupModel();
        mWMAdSourceModel = new AdSourceModel();
        mWMAutoAdLoadModel = new AutoAdLoadModel();
    }

    /**
     * Returns null when no activity was supplied or the Activity has been garbage collected.
     */
    private Activity getActivity() {
        if(activityWeakReference != null) {
            return activityWeakReference.get();
        }
        return null;
    }

    /**
     * Returns true once the load has been handed to a controller, or false after reporting
     * ERROR_AD_REQUEST through onVideoAdLoadFail if anything throws; isBiddingLoad is true only
     * for the automatic reload started from onVideoAdPlayStart.
     */
    private boolean privateLoadAd(WMRewardAdRequest request, boolean isBiddingLoad) {
        try {
            WMRewardAdRequest rewardAdRequest = mRequest;
            if(request != null) {
                // Builds a new request from the caller's placement id, user id and options, so the
                // controller gets its own request object.
                rewardAdRequest = new WMRewardAdRequest(
                        request.getPlacementId(),
                        request.getUserId(),
                        request.getOptions());
            }
            mRequest.isLoadToOut = false;
            // If a controller exists and nothing is playing, the existing controller is loaded
            // again. A new controller is made only on the first load, or while an ad is playing
            // and none waits in nextController, so the playing ad's controller is left alone.
            RewardAdController adController = controller;
            if(adController == null) {
                adController = new RewardAdController(rewardAdRequest, this, this);
                controller = adController;
            } else {
                //an ad is playing: load into a separate controller
                if (adOutStatus == AdStatus.AdStatusPlaying) {
                    if (nextController == null) {
                        nextController = new RewardAdController(rewardAdRequest, this, this);
                    }
                    adController = nextController;
                }
            }
            if(adController != null) {
                // The current activity and the shared models are set again on every load, so a
                // reused controller picks up the activity last given to show and the current
                // filter and group settings.
                adController.setActivity(getActivity());
                WMLogUtil.d("WMRewardAd----loadAd " + adController.hashCode() + " " + hashCode());
                adController.setAdSourceModel(mWMAdSourceModel);
                adController.setAutoAdLoadModel(mWMAutoAdLoadModel);
                adController.setCustomGroupModel(mCustomGroupModel);
                adController.setAdFilterModel(mAdFilterModel);
                adController.setActivityFilterModel(mActivityFilterModel);
                adController.load(rewardAdRequest, isBiddingLoad);
            }
            return true;
        }catch (Throwable throwable) {
            // If building the request or loading throws, an error point tagged with the placement
            // id is committed and the failure reaches the listener as a load error.
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "load", error.getErrorCode(), throwable.getMessage());
            pointEntityWMError.setAdtype(String.valueOf(1));
            pointEntityWMError.setPlacement_id(placementId);
            pointEntityWMError.commit();
            onVideoAdLoadFail(error, request.getPlacementId());
        }
        return false;
    }

    /**
     * Destroy RewardVideoAd.
     */
    public void destroy() {
        // Each controller has its listeners cleared and is released with true, unlike the
        // release(false) used when onVideoAdClosed swaps controllers.
        if(controller != null) {
            controller.setAdSourceStatusListener(null);
            controller.setAdEventListener(null);
            controller.setAdErrorListener(null);
            controller.setAutoLoadListener(null);
            controller.release(true);
            controller = null;
        }
        if(nextController != null) {
            nextController.setAdSourceStatusListener(null);
            nextController.setAdEventListener(null);
            nextController.setAdErrorListener(null);
            nextController.setAutoLoadListener(null);
            nextController.release(true);
            nextController = null;
        }

        // After destroy setCustomGroup does nothing, since its null check finds no model; the
        // other models remain, but the auto-load model loses its listener.
        mCustomGroupModel = null;
        if(mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(null);
        }
        // With the listener null, every later callback is dropped by its null check.
        wmRewardAdListener = null;
    }

    /**
     * call this method after onVideoAdLoadError or onVideoAdLoadSuccess callback
     */
    public String getLoadFailMessages() {
        // Reads only the active controller, not one still loading in nextController, and returns
        // an empty string before any load or after destroy.
        if(controller != null) {
            return controller.getLoadFailMessages();
        }
        return "";
    }

    public WMRewardAdRequest getRequest() {
        return mRequest;
    }

    /**
     * check whether the ad is ready
     */
    public boolean isReady() {
        // Only controller is checked, so an ad preloaded into nextController during playback
        // counts as ready only after onVideoAdClosed promotes it.
        if(controller != null) {
            return controller.isReady();
        }
        return false;
    }

    /**
     * Loading Rewarded Ad Resource
     */
    public boolean loadAd() {
        try {
            // A second guard: anything escaping privateLoadAd is reported the same way, using the
            // stored placementId.
            return privateLoadAd(mRequest, false);
        }catch (Throwable throwable) {
            WindMillError error = WindMillError.ERROR_AD_REQUEST;
            PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "load", error.getErrorCode(), throwable.getMessage());
            pointEntityWMError.setAdtype(String.valueOf(1));
            pointEntityWMError.setPlacement_id(placementId);
            pointEntityWMError.commit();
            onVideoAdLoadFail(error, placementId);
        }
        return false;
    }

    @Override
    public void onVideoAdLoadFail(WindMillError error, String placementId) {
        // The listener is read when the runnable runs on the handler's thread, so a destroy
        // between posting and running drops the event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i("---onVideoAdLoadFail " + error.toString() + "|"+ placementId);
                    wmRewardAdListener.onVideoAdLoadError(error, placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG,"---onVideoAdLoadSuccess |"+ placementId);
                    wmRewardAdListener.onVideoAdLoadSuccess(placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdPlayError(WindMillError error, String placementId) {
        // Reset before posting, so a show call right after the error is not refused as still
        // playing.
        adOutStatus = AdStatus.AdStatusNone;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i(WMLogUtil.TAG,"onVideoAdPlayError " + error + "|" + placementId);
                    wmRewardAdListener.onVideoAdPlayError(error, placementId);
                }
            }
        });
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo, boolean hasAdShow) {
        // Set synchronously, so a load started by this event goes into nextController and leaves
        // the playing controller untouched.
        adOutStatus = AdStatus.AdStatusPlaying;
        WMLogUtil.i("---onVideoAdPlayStart " + (mHandler != null) + (wmRewardAdListener != null));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (wmRewardAdListener != null) {
                    WMLogUtil.i("---onVideoAdPlayStart |"+ placementId);
                    wmRewardAdListener.onVideoAdPlayStart(adInfo);
                }
                // Auto-reload runs whether or not a listener is set: with auto-load on and
                // hasAdShow false, a bidding load starts, and because adOutStatus is already
                // Playing it lands in nextController.
                if(controller != null && controller.isAutoLoad() && !hasAdShow) {
                    privateLoadAd(mRequest, true);
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        // Close is not Playing, so from here a loadAd reuses controller instead of nextController.
        adOutStatus = AdStatus.AdStatusClose;
        //If the new object exists
        if(nextController != null) {
            //release old object
            if(controller != null) {
                controller.setAdSourceStatusListener(null);
                controller.release(false);
            }
            //use the new object
            controller = nextController;
            nextController = null;
        }
        // The swap is done before the listener hears of the close, so isReady called from
        // onVideoAdClosed already reflects the preloaded controller.
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdClosed |"+ placementId);
            wmRewardAdListener.onVideoAdClosed(adInfo);
        }
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdClicked |"+ placementId);
            wmRewardAdListener.onVideoAdClicked(adInfo);
        }
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdPlayEnd |"+ placementId);
            wmRewardAdListener.onVideoAdPlayEnd(adInfo);
        }
    }

    @Override
    public void onVideoAdReward(AdInfo adInfo, WMRewardInfo info) {
        if (wmRewardAdListener != null) {
            WMLogUtil.i("---onVideoAdReward |"+ placementId);
            wmRewardAdListener.onVideoRewarded(adInfo, info);
        }
    }

    @Override
    public void setActivityChannelFilterList(Set<Integer> list) {
        if(mActivityFilterModel != null) {
            mActivityFilterModel.setChannelFilterList(list);
        }
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        if(mWMAdSourceModel != null) {
            // The app's listener is wrapped before it is stored in the model that each controller
            // receives on load.
            mWMAdSourceModel.setListener(new AdSourceStatusListenerWrapper(listener));
        }
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        if(mWMAutoAdLoadModel != null) {
            mWMAutoAdLoadModel.setListener(listener);
        }
    }

    @Override
    public void setCustomGroup(HashMap<String, String> customGroup) {
        if(mCustomGroupModel != null) {
            mCustomGroupModel.setCustomGroup(customGroup);
        }
    }

    @Override
    public void setFilter(WMAdFilter filter) {
        if(mAdFilterModel != null) {
            mAdFilterModel.setFilter(filter);
        }
    }

    public void setRewardedAdListener(WMRewardAdListener rewardedAdListener) {
        // A new wrapper replaces any earlier listener on each call; the field is non-null
        // afterwards even for a null argument, so the callbacks' null checks pass and delivery is
        // left to the wrapper.
        wmRewardAdListener = new RewardAdListenerWrapper(rewardedAdListener);
    }

    /**
     * show ad
     */
    public boolean show(Activity activity, HashMap<String, String> customScenes) {
        // Returns true once the show request reaches the controller; each false return is also
        // reported through onVideoAdPlayError.
        try {
            WMLogUtil.i(getClass().getSimpleName() +"----showAd " + (activity != null) + " " + (customScenes != null));
            if(activity == null) {
                WMLogUtil.e("activity can't is null");
                WindMillError error = WindMillError.ERROR_AD_PLAY;
                PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "play", error.getErrorCode(), "activity can't is null");
                pointEntityWMError.setAdtype(String.valueOf(1));
                pointEntityWMError.setPlacement_id(placementId);
                pointEntityWMError.commit();
                onVideoAdPlayError(error, placementId);
                return false;
            }
            activityWeakReference = new WeakReference<>(activity);
            // A second show while playing is refused: onVideoAdPlayError resets adOutStatus to
            // None, so the next line restores Playing for the ad still on screen.
            if (adOutStatus == AdStatus.AdStatusPlaying) {
                onVideoAdPlayError(WindMillError.ERROR_AD_LOAD_FAIL_PLAYING, placementId);
                adOutStatus = AdStatus.AdStatusPlaying;
                return false;
            } else {
                // Set before controller.show, so a repeated call is refused even before
                // onVideoAdPlayStart arrives.
                adOutStatus = AdStatus.AdStatusPlaying;
            }
            if(controller != null) {
                controller.show(activity, customScenes);
            } else {
                WMLogUtil.e("can't find controller object");
                WindMillError error = WindMillError.ERROR_AD_NOT_READY;
                PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "play", error.getErrorCode(), "can't find  controller object");
                pointEntityWMError.setAdtype(String.valueOf(1));
                pointEntityWMError.setPlacement_id(placementId);
                pointEntityWMError.commit();
                onVideoAdPlayError(error, placementId);
                return false;
            }
        }catch (Throwable throwable) {
            // The error point records the thrown message under the request error code, while the
            // listener is told ERROR_AD_PLAY.
            PointEntityWMError pointEntityWMError = PointEntityWMError.WindError("error", "play", WindMillError.ERROR_AD_REQUEST.getErrorCode(), throwable.getMessage());
            pointEntityWMError.setAdtype(String.valueOf(1));
            pointEntityWMError.setPlacement_id(placementId);
            pointEntityWMError.commit();
            WMLogUtil.e("show Ad catch throwable " + throwable.getMessage());
            onVideoAdPlayError(WindMillError.ERROR_AD_PLAY, placementId);
            return false;
        }
        return true;
    }

}

/*
 * Wraps a WMBannerView for one Activity. The constructor creates the view with auto animation and
 * wires the caller's listener, and loadAd requests an ad with an encoded placement id. showAd puts
 * the view into a container only once it reports ready. Each wrapped callback logs through
 * HttpClient's builder and forwards to the caller's listener. Load and auto-refresh failures both
 * turn WindMillError into an SVAdError with code "9902".
 */
package com.cyronor.openads;

import app.core.AdSdkInitializer;
import core.HttpClient;
import core.StreamUtil;
import app.core.StringFormat;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyronor.openads.domain.SVAdError;
import com.cyronor.openads.listener.SVOnAdsSdkBannerListener;
import com.cyronor.openads.req.SVBannerAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.banner.WMBannerAdListener;
import com.quatatix.vivatb.banner.WMBannerAdRequest;
import com.quatatix.vivatb.banner.WMBannerView;
import com.quatatix.vivatb.models.AdInfo;

public class SVAdsSdkBanner {
    public Activity mActivity;
    private WMBannerView bannerView;

    /**
     * The wrapped callbacks call adListener without a null check, so a null listener throws as
     * soon as the SDK fires any callback.
     */
    public SVAdsSdkBanner(Activity usr, SVOnAdsSdkBannerListener adListener) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Banner_SVAdsSdkBanner");

        mActivity = usr;
        bannerView = new WMBannerView(usr);
        bannerView.setAutoAnimation(true);
        setBannerAdListener(adListener);
    }

    public void loadAd(SVBannerAdRequest request) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Banner_loadAd");
        if (checkInit()) {
            // Runs with the stored activity before every load request, not only the first.
            AdSdkInitializer.initAppId(mActivity);
            // Only the placement id is encoded; the user id and options are passed through
            // unchanged.
            bannerView.loadAd(new WMBannerAdRequest(HttpClient.encode(request.getPlacementId()), request.getUserId(), request.getOptions()));
        }


    }

    /**
     * Does nothing unless the view is ready. When it is, the container's existing children are
     * removed, so the banner becomes its only child.
     */
    public void showAd(ViewGroup container) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Banner_showAd1");
        if (container != null && bannerView != null && bannerView.isReady()) {
            WMBannerView winAdView = bannerView;
            container.removeAllViews();
            container.addView(winAdView);
        }
    }
    /**
     * Same as the one-argument form, but attaches the view with the given layout params.
     */
    public void showAd(ViewGroup container, ViewGroup.LayoutParams params) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Banner_showAd2");
        if (container != null && bannerView != null && bannerView.isReady()) {
            WMBannerView winAdView = bannerView;
            container.removeAllViews();
            container.addView(winAdView, params);
        }
    }

    private boolean checkInit() {
        if (bannerView == null) {
            HttpClient.logWarn();
            return false;
        } else {
            return true;
        }
    }

    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Reads the view's current size. Android reports 0 until the view has been laid out in a
     * container.
     */
    public final int getHeight() {
        return bannerView.getHeight();
    }

    public final int getWidth() {
        return bannerView.getWidth();
    }

    public boolean isReady() {
        return this.bannerView.isReady();
    }

    /**
     * Does nothing if bannerView is null. Otherwise usr is wrapped in a new SDK listener on each
     * call.
     */
    public void setBannerAdListener(final SVOnAdsSdkBannerListener usr) {
        if (bannerView != null) {
            bannerView.setAdListener(new WMBannerAdListener() {
                public void onAdAutoRefreshFail(WindMillError error, String placementId) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdAutoRefreshFail=");
                    builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                    usr.onAdAutoRefreshFail(SVAdError.parseErr("9902", error.getMessage()), placementId);
                }

                public void onAdAutoRefreshed(AdInfo adInfo) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdAutoRefreshed=");
                    builder.append(adInfo.toString());
                    usr.onAdAutoRefreshed();
                }

                public void onAdClicked(AdInfo adInfo) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdClicked=");
                    builder.append(adInfo.toString());
                    usr.onAdClicked();
                }

                public void onAdClosed(AdInfo adInfo) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdClosed=");
                    builder.append(adInfo.toString());
                    usr.onAdClosed();
                }

                public void onAdLoadError(WindMillError error, String placementId) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdLoadError=");
                    builder.append(error.getErrorCode()).append(":").append(error.getMessage()).append(":").append(placementId);
                    usr.onAdLoadError(SVAdError.parseErr("9902", error.getMessage()), placementId);

                }

                public void onAdLoadSuccess(String placementId) {
                    HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___Banner_onAdLoadSuccess=").append(placementId);
                    usr.onAdLoadSuccess(placementId);
                }

                public void onAdShown(AdInfo adInfo) {
                    StringBuilder builder = HttpClient.logBuilder("___");
                    StringFormat.appendTrace(builder, "___Banner_onAdShown=");
                    builder.append(adInfo.toString());
                    usr.onAdShown();
                }
            });
        }
    }
}

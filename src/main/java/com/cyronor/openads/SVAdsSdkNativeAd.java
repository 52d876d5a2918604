/*
 * Wraps a WMNativeAd built from an SVNativeAdRequest with an encoded placement id and the
 * requested ad count. loadAd forwards the SDK's load callbacks to the caller and maps errors to
 * SVAdError with code "9902". After a load, getNativeAdDataList wraps each loaded WMNativeAdData
 * in an SVNativeAdData.
 */
package com.cyronor.openads;

import core.HttpClient;
import core.StreamUtil;

import android.content.Context;

import com.cyronor.openads.domain.SVAdError;
import com.cyronor.openads.domain.SVNativeAdData;
import com.cyronor.openads.listener.SVOnAdsNativeAdLoadListener;
import com.cyronor.openads.req.SVNativeAdRequest;
import com.quatatix.vivatb.WindMillError;
import com.quatatix.vivatb.natives.WMNativeAd;
import com.quatatix.vivatb.natives.WMNativeAdData;
import com.quatatix.vivatb.natives.WMNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

public class SVAdsSdkNativeAd {
    public Context mContext;
    private WMNativeAd nativeAd;
    private String placementId;

    public SVAdsSdkNativeAd(Context usr, SVNativeAdRequest adRequest) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Native_SVAdsSdkNativeAd");
        mContext = usr;
        WMNativeAdRequest adRequest2 = new WMNativeAdRequest(HttpClient.encode(adRequest.getPlacementId()), adRequest.getUserId(),adRequest.getAdCount(), adRequest.getOptions());
        nativeAd = new WMNativeAd(usr, adRequest2);
        placementId = adRequest.getPlacementId();
    }

    /**
     * Builds a new list on each call. It returns an empty list, never null, when the SDK has no
     * data yet or returns null.
     */
    public List<SVNativeAdData> getNativeAdDataList() {
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___Native_getNativeAdDataList");
        List<SVNativeAdData> list = new ArrayList();

        List<WMNativeAdData> wmNativeAdDataList = nativeAd.getNativeADDataList();
        if (wmNativeAdDataList != null && wmNativeAdDataList.size() > 0) {
            for (WMNativeAdData svAdDto : wmNativeAdDataList) {
                SVNativeAdData nativeAdData = new SVNativeAdData.Builder()
                        .nativeAdData(svAdDto).build();
                list.add(nativeAdData);
            }

        }
        return list;
    }

    public void loadAd(final SVOnAdsNativeAdLoadListener usr) {
        StreamUtil.appendTrace(HttpClient.logBuilder("___"), "___Native_loadAd");
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            // The SDK's string argument is passed through unchanged as the second parameter.
            public void onError(WindMillError error, String s) {
                usr.onError(SVAdError.parseErr("9902", error.getMessage()), s);
            }

            public void onFeedAdLoad(String s) {
                usr.onFeedAdLoad(s);
            }
        });
    }

    /**
     * nativeAd is always set by the constructor, so no null check is made before destroying it.
     */
    public void destroy() {
        nativeAd.destroy();
    }
}

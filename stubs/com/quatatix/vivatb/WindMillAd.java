// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): the SDK singleton. It keeps the
// settings it is given and starts no ad network, so no ad is ever loaded.
package com.quatatix.vivatb;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WindMillAd {
    // Named "a" like the SDK's singleton field: SVAdsSdk.destroy() clears it by reflection.
    private static WindMillAd a;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId = "";
    private boolean adult;
    private boolean debugEnable;
    private boolean personalizedAdvertisingOn;
    private boolean supportMultiProcess;
    private WMNetworkConfig initNetworkConfig;
    private WMNetworkInitListener networkInitListener;

    public interface WindMillAdInitListener {
    }

    public static synchronized WindMillAd sharedAds() {
        if (a == null) {
            a = new WindMillAd();
        }
        return a;
    }

    public String getAppId() {
        return appId;
    }

    public Handler getHandler() {
        return handler;
    }

    public Context getContext() {
        return context;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setLocalStrategyAssetPath(Context context, String assetPath) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        this.initNetworkConfig = config;
    }

    public void setSupportMultiProcess(boolean support) {
        this.supportMultiProcess = support;
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        this.networkInitListener = listener;
    }

    public boolean startWithAppId(Application application, String appId) {
        return startWithAppId(application, appId, null);
    }

    public boolean startWithAppId(Application application, String appId, WindMillAdInitListener listener) {
        this.context = application;
        this.appId = appId == null ? "" : appId;
        return true;
    }
}

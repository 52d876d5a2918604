/*
 * Exposes a process-wide facade over the WindMillAd singleton. Setters forward flags to it, and
 * startWithAppId starts it, installs a network-init listener and requests ad strategies into
 * SVStorage. The init listener and the multi-process flag are only read in startWithAppId, so they
 * must be set before it is called. The setInitFor methods do not touch the SDK; they only record
 * one app id per network in the "Ads_Init_sv" preferences file. destroy clears this singleton and,
 * by reflection, WindMillAd's static field "a".
 */
package com.cyronor.openads;

import app.core.AdInstanceCache;
import core.HttpClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyronor.libs.http.SVAdSdkHttp;
import com.cyronor.openads.core.SVAdManger;
import com.cyronor.openads.domain.SVPrevDto;
import com.cyronor.openads.listener.OnAdsSdkListener;
import com.kwad.sdk.api.SdkConfig;
import com.quatatix.vivatb.WMNetworkConfig;
import com.quatatix.vivatb.WMNetworkInitListener;
import com.quatatix.vivatb.WindMillAd;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SVAdsSdk {

    private static final String TAG = "SV-log";

    private static SVAdsSdk mInstance;
    private WindMillAd ads;
    private boolean debug;
    private boolean multiProcess;
    private WindMillAd.WindMillAdInitListener listener;
    /**
     * Holds the config object passed for network id 19 just before that network initialises; null
     * until that callback fires. Static, so it can be read without an instance.
     */
    public static SdkConfig.Builder ksSdkConfigBuilder;





    private SVAdsSdk() {
    }

    /**
     * Nulls mInstance first, so the next sharedAds call builds a fresh facade. The reflective
     * write then nulls WindMillAd's static field "a"; any failure there, such as a missing field,
     * is printed rather than thrown.
     */
    public static void destroy() {
        try {
            mInstance = null;
            Field field = WindMillAd.class.getDeclaredField("a");
            field.setAccessible(true);
            field.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking: the inner check stops two threads that both saw null from creating
     * two instances. ads is bound to WindMillAd.sharedAds() only here, at creation.
     */
    public static SVAdsSdk sharedAds() {
        if (mInstance == null) {
            synchronized (SVAdsSdk.class) {
                if (mInstance == null) {
                    mInstance = new SVAdsSdk();
                    mInstance.ads = WindMillAd.sharedAds();
                }
            }
        }
        return mInstance;
    }

    public void setAdult(boolean isAdult) {
        ads.setAdult(isAdult);
    }

    /**
     * Also mirrors the flag into SVAdManger, so its debug state matches this facade's.
     */
    public void setDebugEnable(boolean enable) {
        debug = enable;
        SVAdManger.getInstance().debug = debug;
        ads.setDebugEnable(enable);
    }

    public void setLocalAdsStrategyAssetPath(Context context, String assetPath) {
        ads.setLocalStrategyAssetPath(context, assetPath);
    }

    public void setPersonalizedAdvertisingOn(boolean isGranted) {
        ads.setPersonalizedAdvertisingOn(isGranted);
    }

    /**
     * Only stored here. startWithAppId passes it to the SDK, so a change made after starting is
     * not applied until the next start.
     */
    public void setSupportMultiProcess(boolean enable) {
        multiProcess = enable;
    }

    /**
     * Decides which SDK startWithAppId overload is used. It must be set before startWithAppId to
     * be passed on.
     */
    public void setWindMillAdInitListener(WindMillAd.WindMillAdInitListener listener) {
        this.listener = listener;
    }



    /**
     * commit writes synchronously, which is why the ApplySharedPref lint warning is suppressed.
     * Each setInitFor method writes one key in the same file, so a second call for the same
     * network overwrites the earlier app id, and a null appId removes the key.
     */
    @SuppressLint("ApplySharedPref")
    public void setInitForGdt(Application appContext, String appId) {
        if (appContext == null) return;
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_setInitForGdt=").append(appId);
        String _appContext="Ads_Init_sv";
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(_appContext, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        String _ad = "InitForGdt";
        editor.putString(_ad, appId);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setInitForGromore(Application appContext, String appId) {
        if (appContext == null) return;
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_setInitForGromore=").append(appId);
        String _appContext="Ads_Init_sv";
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(_appContext, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String _ad = "InitForGromore";
        editor.putString(_ad, appId);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setInitForKuaishou(Application appContext, String appId) {
        if (appContext == null) return;
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_setInitForKuaishou=").append(appId);
        String _appContext="Ads_Init_sv";
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(_appContext, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String _ad = "InitForKuaishou";
        editor.putString(_ad, appId);
        editor.commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setInitForPangle(Application appContext, String appId) {
        if (appContext == null) return;
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_setInitForPangle=").append(appId);
        String _appContext="Ads_Init_sv";
        SharedPreferences sharedPreferences = appContext.getSharedPreferences(_appContext, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String _ad = "InitForPangle";
        editor.putString(_ad, appId);
        editor.commit();
    }

    /**
     * Delegates to AdInstanceCache. Any Exception is logged and swallowed, so the caller gets no
     * signal of failure.
     */
    public void startAdPreviously(Activity context, SVPrevDto prevDto) {
        try {
            AdInstanceCache.getInstance().startPreviously(prevDto,context);
        }catch (Exception e){
            HttpClient.logBuilder("SDK previously error: ").append(e.getMessage());
            HttpClient.logError();
        }
    }

    public void startWithAppId(Application context, String appId, String appId22, OnAdsSdkListener onAdsSdkListener) {
        // TextUtils.isEmpty treats null and "" alike, so either value returns before the SDK is
        // started or any strategy is requested.
        if (TextUtils.isEmpty(appId)) {
            boolean lic = SVAdManger.getInstance().debug;
            return;
        }
        HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_startWithAppId=").append(appId);
        android.os.Process.myPid();
        // The extra network config is installed only when both a listener and a second app id are
        // given. The two-argument overload passes nulls, so it always skips this.
        if (onAdsSdkListener != null && !TextUtils.isEmpty(appId22)) {
            final String appId2=appId22;
            WMNetworkConfig.Builder builder = new WMNetworkConfig.Builder()
                    .addInitConfig(new WMNetworkConfig.WMAdnInit() {
                        @Override
                        public int getAdnId() {
                            // Same network id that onNetworkInitSuccess checks before notifying
                            // onAdsSdkListener.
                            return 22;
                        }
                        @Override
                        public String getAppId() {
                            return appId2;
                        }
                        @Override
                        public String getAppKey() {
                            return "";
                        }
                    });
            // Set before ads.startWithAppId below, so the config is in place when the SDK starts.
            ads.setInitNetworkConfig(builder.build());
        }
        if (listener == null) {
            // The app id goes through HttpClient.encode here and again in the strategy request, so
            // both receive the same encoded form.
            ads.startWithAppId(context, HttpClient.encode(appId));
        } else {
            ads.startWithAppId(context, HttpClient.encode(appId), listener);
        }
        // Applied after the start, using the value stored by setSupportMultiProcess.
        ads.setSupportMultiProcess(multiProcess);

        // onNetworkInitBefore keeps the network 19 config in ksSdkConfigBuilder,
        // onNetworkInitSuccess forwards only network 22 to onAdsSdkListener, and failures are
        // ignored.
        WindMillAd.sharedAds().setNetworkInitListener(new WMNetworkInitListener() {
            @Override
            public void onNetworkInitBefore(int adn, Object config) {
                HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_onNetworkInitBefore=")
                        .append(adn).append(":").append(config);
                if (adn == 19) {
                    ksSdkConfigBuilder = (SdkConfig.Builder) config;
                }
            }
            @Override
            public void onNetworkInitSuccess(int adn) {
                HttpClient.logBuilder("___").append(android.os.Process.myPid()).append("___SVAdsSdk_Init_onNetworkInitSuccess=")
                        .append(adn);
                // onAdsSdkListener is captured from this start call. With the two-argument
                // overload it is null, and no notification is sent.
                if (onAdsSdkListener != null) {
                    if (adn == 22) onAdsSdkListener.onNetworkInitBefore22();
                }
            }

            @Override
            public void onNetworkInitFailed(int adn, int code, String msg) {

            }
        });
        // The strategy request carries only the encoded app id, under the "appId" key.
        HashMap<String, Object> option = new HashMap<>();
        option.put("appId", HttpClient.encode(appId));

        try {
            // Parsed strategies go into the SVStorage singleton. Exceptions thrown while issuing
            // the request are logged and swallowed here.
            SVAdSdkHttp.requestStrategy(SVStorage.getInstance(), option);
        } catch (Exception e) {
            HttpClient.logBuilder("SDK config error: ").append(e.getMessage());
            e.getMessage();
            HttpClient.logError();

        } catch (Throwable t) {
            HttpClient.logBuilder("#######SDK onError: ").append(t.getMessage());
            t.getMessage();
            HttpClient.logError();
        }
    }

    /**
     * Starts with no second app id and no listener, so the extra network config and the network-22
     * notification are both skipped.
     */
    public void startWithAppId(Application context, String appId) {
        startWithAppId(context, appId, null,null);
    }

}

/*
 * Starts up to five ad SDK setups in a fixed order: first from a static Kuaishou config builder
 * held by SVAdsSdk, then GDT, Kuaishou, Pangle and GroMore, each driven by an app id read from one
 * shared-preferences file under the keys InitForGdt, InitForKuaishou, InitForPangle and
 * InitForGromore. A preference-driven branch runs only when its id is non-empty, so a missing key
 * or a null context skips it. Each start callback builds a status string tagged with the outcome.
 * The GDT failure string carries the exception message, while Kuaishou, Pangle and GroMore
 * failures carry the process id, error code and message.
 */
package app.core;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cyronor.openads.SVAdsSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

public final class AdSdkInitializer {
    public static void initAppId(final Context context) {
        // When the static builder has been set elsewhere, Kuaishou is initialised and started from
        // it before any preference is read; this does not depend on the InitForKuaishou branch
        // below, so both can run in one call.
        if (SVAdsSdk.ksSdkConfigBuilder != null) {
            StringBuilder builder = ApiClient.newBuilder("___");
            TextAppender.append(builder, "___SVManager_Init=");
            builder.append(SVAdsSdk.ksSdkConfigBuilder.toString());
            KsAdSDK.init(context, SVAdsSdk.ksSdkConfigBuilder.build());
            KsAdSDK.start();
        }
        // appId has three roles: it is the default for every getString, the preferences file name,
        // and finally the GroMore id, so it must stay unchanged until the last read.
        String appId = "";
        // With a null context the id falls back to the default, and TextUtils.isEmpty then skips
        // the branch.
        String gdtSdkAppId = context == null ? appId : context.getSharedPreferences(appId, 0).getString("InitForGdt", appId);
        if (!TextUtils.isEmpty(gdtSdkAppId)) {
            // initWithoutStart registers the id, and start then brings the SDK up and reports
            // through the listener below.
            GDTAdSdk.initWithoutStart(context, gdtSdkAppId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                public void onStartFailed(Exception e) {
                    StringBuilder builder = ApiClient.newBuilder("___");
                    TextAppender.append(builder, "___SVManager_Init_Gdt_onStartFailed=");
                    builder.append(e.getMessage());
                }

                public void onStartSuccess() {
                    StringFormat.append(ApiClient.newBuilder("___"), "___SVManager_Init_Gdt_onStartSuccess");
                }
            });
        }
        String kuaisouSdkAppId = context == null ? appId : context.getSharedPreferences(appId, 0).getString("InitForKuaishou", appId);
        if (!TextUtils.isEmpty(kuaisouSdkAppId)) {
            // Unlike the static-builder path, this config is built from the stored id, with
            // notifications enabled and a callback for the start result.
            KsAdSDK.init(context, new SdkConfig.Builder().appId(kuaisouSdkAppId).showNotification(true).setStartCallback(new KsInitCallback() {
                public void onSuccess() {
                    StringFormat.append(ApiClient.newBuilder("___"), "___SVManager_Init_Kuaishou_onSuccess");
                }

                public void onFail(int i, String str) {
                    ApiClient.newBuilder("___").append(Process.myPid()).append("___SVManager_Init_Kuaishou_onFail=").append(i).append(":").append(str);
                }
            }).build());
            KsAdSDK.start();
        }
        String pangleSdkAppId = context == null ? appId : context.getSharedPreferences(appId, 0).getString("InitForPangle", appId);
        if (!TextUtils.isEmpty(pangleSdkAppId)) {
            // Pangle runs with mediation and multi-process support off; the GroMore branch uses
            // the same TTAdSdk with mediation on, so when both keys are set TTAdSdk.init is called
            // twice in one pass.
            TTAdConfig ttConfig = new TTAdConfig.Builder().appId(pangleSdkAppId).useMediation(false).supportMultiProcess(false).build();
            TTAdSdk.init(context, ttConfig);
            TTAdSdk.start(new TTAdSdk.Callback() {
                public void fail(int i, String str) {
                    ApiClient.newBuilder("___").append(Process.myPid()).append("___SVManager_Init_Pangle_fail=").append(i).append(":").append(str);
                }

                public void success() {
                    StringFormat.append(ApiClient.newBuilder("___"), "___SVManager_Init_Pangle_success");
                }
            });
        }
        // appId is reassigned only here because the three earlier reads have already used it as
        // file name and default.
        if (context != null) {
            appId = context.getSharedPreferences(appId, 0).getString("InitForGromore", appId);
        }
        if (!TextUtils.isEmpty(appId)) {
            TTAdConfig ttConfig1 = new TTAdConfig.Builder().appId(appId).useMediation(true).supportMultiProcess(false).build();
            TTAdSdk.init(context, ttConfig1);
            TTAdSdk.start(new TTAdSdk.Callback() {
                public void fail(int i, String str) {
                    ApiClient.newBuilder("___").append(Process.myPid()).append("___SVManager_Init_Gromore_fail=").append(i).append(":").append(str);
                }

                public void success() {
                    StringFormat.append(ApiClient.newBuilder("___"), "___SVManager_Init_Gromore_success");
                }
            });
        }
    }
}

// Stand-in for the Pangle (ByteDance) ad SDK (com.bytedance.sdk.openadsdk; not served by any registry): SDK entry. There is no ad network
// behind it: start() reports a failed start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    public static void start(Callback callback) {
        if (callback != null) {
            callback.fail(4000, "no ad SDK in this build");
        }
    }
}

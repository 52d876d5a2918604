// Stand-in for the Tencent GDT ad SDK (com.qq.e; not served by any registry): SDK entry. There is no ad network behind
// it: start() reports a failed start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartFailed(new IllegalStateException("no ad SDK in this build"));
        }
    }
}

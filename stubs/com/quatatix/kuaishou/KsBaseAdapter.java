// Stand-in for the Kuaishou network adapter base of the WindMill/ToBid ad SDK (vendored as com.quatatix.kuaishou; not served by any registry): base of the Kuaishou ad wrappers.
package com.quatatix.kuaishou;

import android.app.Activity;

import java.util.Map;

public abstract class KsBaseAdapter {
    public abstract Object getAd();

    public abstract void showAd(Activity activity, Map<String, Object> configs);

    public abstract void loadAd(String sceneId);

    public abstract void notifyBiddingResult(boolean isWin, Map<String, Object> params);

    public abstract boolean isReady();

    public abstract void release();
}

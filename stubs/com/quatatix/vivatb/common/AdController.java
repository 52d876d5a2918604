// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): base of the ad controllers.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdSourceStatusListener;
import com.quatatix.vivatb.base.AutoAdLoadListener;

public abstract class AdController {
    protected AdEventListener adEventListener;
    protected WMAdSourceStatusListener adSourceStatusListener;
    protected AdErrorListener adErrorListener;
    protected AutoAdLoadListener autoLoadListener;

    public void setAdEventListener(AdEventListener listener) {
        this.adEventListener = listener;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.adSourceStatusListener = listener;
    }

    public void setAdErrorListener(AdErrorListener listener) {
        this.adErrorListener = listener;
    }

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        this.autoLoadListener = listener;
    }

    public abstract void release(boolean destroy);
}

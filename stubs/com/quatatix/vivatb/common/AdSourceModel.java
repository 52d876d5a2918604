// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad source status listener holder.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdSourceStatusListener;

public class AdSourceModel {
    private WMAdSourceStatusListener listener;

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }

    public void setListener(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }
}

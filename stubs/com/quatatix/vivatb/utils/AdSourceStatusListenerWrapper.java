// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): wraps an app ad source status listener.
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.WMAdSourceStatusListener;

public class AdSourceStatusListenerWrapper implements WMAdSourceStatusListener {
    private final WMAdSourceStatusListener listener;

    public AdSourceStatusListenerWrapper(WMAdSourceStatusListener listener) {
        this.listener = listener;
    }
}

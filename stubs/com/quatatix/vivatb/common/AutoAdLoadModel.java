// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): auto-load listener holder.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.base.AutoAdLoadListener;

public class AutoAdLoadModel {
    private AutoAdLoadListener listener;

    public void setAutoLoadListener(AutoAdLoadListener listener) {
        this.listener = listener;
    }

    public void setListener(AutoAdLoadListener listener) {
        this.listener = listener;
    }
}

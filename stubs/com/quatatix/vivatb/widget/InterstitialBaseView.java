// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): base view of interstitial ad layouts.
package com.quatatix.vivatb.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class InterstitialBaseView extends FrameLayout {
    public InterstitialBaseView(Context context) {
        super(context);
    }

    public Context a() {
        return getContext();
    }
}

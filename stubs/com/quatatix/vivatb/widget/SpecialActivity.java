// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): activity that hosts a specially shown
// splash ad. It hands its content container to the registered callback and reports its close.
package com.quatatix.vivatb.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SpecialActivity extends Activity {
    private static ShowCallback showCallback;

    public interface ShowCallback {
        void onShow(Activity activity, ViewGroup viewGroup);

        void onClose();
    }

    public static void setShowCallback(ShowCallback callback) {
        showCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        if (showCallback != null) {
            showCallback.onShow(this, container);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShowCallback callback = showCallback;
        showCallback = null;
        if (callback != null) {
            callback.onClose();
        }
    }
}

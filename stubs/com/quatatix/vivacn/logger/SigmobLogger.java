// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): logging to logcat.
package com.quatatix.vivacn.logger;

import android.util.Log;

public class SigmobLogger {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

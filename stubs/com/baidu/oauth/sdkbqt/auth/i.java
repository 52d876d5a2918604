// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): sign-in web view (obfuscated name kept).
// There is no sign-in service behind it: it loads only a blank page and never signs in.
package com.baidu.oauth.sdkbqt.auth;

import android.content.Context;
import android.webkit.WebView;

public class i extends WebView {
    // set once the sign-in is finished
    public boolean f;

    public i(Context context) {
        super(context);
    }

    public static String b(i view, String text) {
        return "about:blank";
    }

    public static void d(i view) {
    }

    public static void e(i view, String token) {
    }
}

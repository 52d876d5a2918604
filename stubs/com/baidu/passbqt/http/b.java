// Stand-in for the Baidu passport HTTP library (com.baidu.passbqt; not served by any registry): HTTP client (obfuscated name kept). It sends no
// request and calls no handler.
package com.baidu.passbqt.http;

import android.content.Context;

public class b {
    public static final b d = new b();

    public void a(Context context, Object request, Object handler) {
    }
}

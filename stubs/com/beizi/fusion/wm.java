// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad view controller; its click handlers do nothing.
package com.beizi.fusion;

import android.view.View;

public class wm {
    public static void b(wm target, View view) {
    }

    public static void d(wm target, View view) {
    }

    public static void e(wm target, View view) {
    }
}

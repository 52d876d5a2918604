// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad view controller; its click handlers do nothing.
package com.beizi.fusion;

import android.view.View;

public class ao {
    public static void c(ao target, View view) {
    }

    public static void f(ao target, View view) {
    }
}

// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad view helper; its scheduled step does nothing.
package com.beizi.fusion;

import android.view.View;

public class zp {
    public static void c(View view, int value, long timestamp) {
    }
}

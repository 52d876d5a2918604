// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad animation; its update step does nothing.
package com.beizi.fusion;

import android.animation.ValueAnimator;

public class en {
    public void a(ValueAnimator animator) {
    }
}

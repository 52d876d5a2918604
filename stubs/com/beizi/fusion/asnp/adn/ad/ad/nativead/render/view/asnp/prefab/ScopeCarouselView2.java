// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): carousel view of a native ad template. No
// ad is rendered, so its scheduled steps do nothing.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.widget.FrameLayout;

public class ScopeCarouselView2 extends FrameLayout {
    public ScopeCarouselView2(Context context) {
        super(context);
    }

    public static void c(ScopeCarouselView2 view, int value) {
    }

    public static void d(ScopeCarouselView2 view) {
    }

    public static void e(ScopeCarouselView2 view) {
    }

    public static void f(ScopeCarouselView2 view) {
    }
}

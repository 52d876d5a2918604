// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): arc view of a native ad template. No ad is
// rendered, so its scheduled step does nothing.
package com.beizi.fusion.asnp.adn.ad.ad.nativead.render.view.asnp.prefab;

import android.content.Context;
import android.view.View;

public class ScopeArcView extends View {
    public ScopeArcView(Context context) {
        super(context);
    }

    public static void c(ScopeArcView view) {
    }
}

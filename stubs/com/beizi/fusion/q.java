// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): obfuscated ad tracker; it reports nothing.
package com.beizi.fusion;

import com.beizi.fusion.asnp.adn.ad.model.impl.trace.AdTraceModel;

public class q {
    public static void a(q target) {
    }

    public static void c(q target, u7 event, AdTraceModel trace) {
    }
}

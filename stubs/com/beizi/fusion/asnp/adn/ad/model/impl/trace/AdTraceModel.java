// Stand-in for the Beizi fusion ad SDK (com.beizi.fusion; not served by any registry): ad trace record.
package com.beizi.fusion.asnp.adn.ad.model.impl.trace;

public class AdTraceModel {
}

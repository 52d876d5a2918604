// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): info about a shown ad (never built: no ad is shown).
package com.quatatix.vivatb.models;

public class AdInfo {
    @Override
    public String toString() {
        return "AdInfo{}";
    }
}

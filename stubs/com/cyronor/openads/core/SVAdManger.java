// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): SDK state holder.
package com.cyronor.openads.core;

public class SVAdManger {
    private static final SVAdManger INSTANCE = new SVAdManger();
    public boolean debug;

    public static SVAdManger getInstance() {
        return INSTANCE;
    }
}

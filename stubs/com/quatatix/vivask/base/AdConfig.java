// Stand-in for the Sigmob web-view support of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivask; not served by any registry): config; the OkHttp resource loader is off.
package com.quatatix.vivask.base;

public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    public boolean isOkHttpLoaderEnabled() {
        return false;
    }
}

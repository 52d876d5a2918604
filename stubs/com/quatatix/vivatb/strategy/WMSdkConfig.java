// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): SDK config (no log blacklist).
package com.quatatix.vivatb.strategy;

import java.util.Collections;
import java.util.List;

public class WMSdkConfig {
    private static final WMSdkConfig INSTANCE = new WMSdkConfig();

    public static WMSdkConfig sharedInstance() {
        return INSTANCE;
    }

    public List<Integer> getLogBlackList() {
        return Collections.emptyList();
    }
}

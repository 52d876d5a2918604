// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): load info logging.
package com.quatatix.vivatb.utils;

import com.quatatix.vivatb.base.WMLogUtil;
import com.quatatix.vivatb.strategy.AdStrategy;

public class AdLogUtil {
    public static void logLoadInfo(String tag, Object placementKey, AdStrategy adStrategy) {
        WMLogUtil.i(tag, "load info " + placementKey + " " + (adStrategy != null ? adStrategy.getName() : null));
    }
}

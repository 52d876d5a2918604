// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): SDK switch; tracking is off.
package com.quatatix.vivatb.common;

public class SdkSwitchChecker {
    public static boolean isEnabled() {
        return false;
    }
}

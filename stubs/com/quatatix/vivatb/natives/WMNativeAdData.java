// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): one loaded native ad (never built: nothing loads).
package com.quatatix.vivatb.natives;

public abstract class WMNativeAdData {
}

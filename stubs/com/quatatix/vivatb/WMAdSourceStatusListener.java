// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad source status listener type.
package com.quatatix.vivatb;

public interface WMAdSourceStatusListener {
}

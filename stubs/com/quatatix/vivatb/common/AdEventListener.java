// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad event listener type.
package com.quatatix.vivatb.common;

public interface AdEventListener {
}

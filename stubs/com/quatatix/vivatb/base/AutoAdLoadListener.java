// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): auto-load listener type.
package com.quatatix.vivatb.base;

public interface AutoAdLoadListener {
}

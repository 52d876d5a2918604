// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad error listener type.
package com.quatatix.vivatb.common;

public interface AdErrorListener {
}

// Stand-in for the Sigmob web-view support of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivask; not served by any registry): URL whitelist (empty).
package com.quatatix.vivask.base;

public class UrlWhitelist {
    public static boolean contains(String url) {
        return false;
    }
}

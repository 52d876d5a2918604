// Stand-in for the Sigmob web-view support of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivask; not served by any registry): string helpers.
package com.quatatix.vivask.base.utils;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}

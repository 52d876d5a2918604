// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): strategy request. The stand-in asks no
// ad server, so no strategy is ever stored and no ad is configured.
package com.cyronor.libs.http;

import com.cyronor.openads.SVStorage;

import java.util.HashMap;

public class SVAdSdkHttp {
    public static void requestStrategy(SVStorage storage, HashMap<String, Object> option) {
    }
}

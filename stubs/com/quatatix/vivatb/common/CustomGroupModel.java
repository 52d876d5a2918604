// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): custom group holder.
package com.quatatix.vivatb.common;

import java.util.HashMap;

public class CustomGroupModel {
    private HashMap<String, String> customGroup;

    public void setCustomGroup(HashMap<String, String> customGroup) {
        this.customGroup = customGroup;
    }
}

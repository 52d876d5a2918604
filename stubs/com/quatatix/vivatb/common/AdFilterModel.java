// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): ad filter holder.
package com.quatatix.vivatb.common;

import com.quatatix.vivatb.WMAdFilter;

public class AdFilterModel {
    private WMAdFilter filter;

    public void setFilter(WMAdFilter filter) {
        this.filter = filter;
    }
}

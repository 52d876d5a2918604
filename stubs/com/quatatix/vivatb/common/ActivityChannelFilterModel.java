// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): channel filter of an ad.
package com.quatatix.vivatb.common;

import java.util.Set;

public class ActivityChannelFilterModel {
    private Set<Integer> channelIds;

    public void setChannelIds(Set<Integer> channelIds) {
        this.channelIds = channelIds;
    }

    public void setChannelFilterList(Set<Integer> channelIds) {
        this.channelIds = channelIds;
    }
}

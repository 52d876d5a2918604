// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): native ad request.
package com.cyronor.openads.req;

import java.util.Map;

public class SVNativeAdRequest {
    private final String placementId;
    private final String userId;
    private final int adCount;
    private final Map<String, Object> options;

    public SVNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.adCount = adCount;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public int getAdCount() {
        return adCount;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}

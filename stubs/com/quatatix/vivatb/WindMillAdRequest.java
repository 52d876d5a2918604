// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): base ad request (placement id, user id, options).
package com.quatatix.vivatb;

import java.util.Map;

public class WindMillAdRequest {
    private final String placementId;
    private final String userId;
    private final Map<String, Object> options;
    public boolean isLoadToOut;

    public WindMillAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
        this.userId = userId;
        this.options = options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUserId() {
        return userId;
    }

    public Map<String, Object> getOptions() {
        return options;
    }
}

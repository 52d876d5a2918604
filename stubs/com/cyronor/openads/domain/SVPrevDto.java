// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): preload
// settings, the placements AdInstanceCache loads ahead of time.
package com.cyronor.openads.domain;

public class SVPrevDto {
    private final String firstPlacementId;
    private final String secondPlacementId;
    private final String userId;

    public SVPrevDto(String firstPlacementId, String secondPlacementId, String userId) {
        this.firstPlacementId = firstPlacementId;
        this.secondPlacementId = secondPlacementId;
        this.userId = userId;
    }

    public String getFirstPlacementId() {
        return firstPlacementId;
    }

    public String getSecondPlacementId() {
        return secondPlacementId;
    }

    public String getUserId() {
        return userId;
    }
}

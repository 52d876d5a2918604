// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): one ad strategy entry.
package com.cyronor.openads.domain;

public class SVAdDto {
    private String adsId;

    public String getAdsId() {
        return adsId;
    }
}

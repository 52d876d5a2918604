// Stand-in for the SV open-ads SDK (vendored as com.cyronor; not served by any registry): one native ad (never built with data: nothing loads).
package com.cyronor.openads.domain;

import com.quatatix.vivatb.natives.WMNativeAdData;

public class SVNativeAdData {
    private final WMNativeAdData nativeAdData;

    private SVNativeAdData(WMNativeAdData nativeAdData) {
        this.nativeAdData = nativeAdData;
    }

    public static class Builder {
        private WMNativeAdData nativeAdData;

        public Builder nativeAdData(WMNativeAdData nativeAdData) {
            this.nativeAdData = nativeAdData;
            return this;
        }

        public SVNativeAdData build() {
            return new SVNativeAdData(nativeAdData);
        }
    }
}

// Stand-in for the WindMill/ToBid ad SDK (vendored as com.quatatix.vivatb; not served by any registry): extra ad network init config.
package com.quatatix.vivatb;

import java.util.ArrayList;
import java.util.List;

public class WMNetworkConfig {
    private final List<WMAdnInit> initConfigs;

    private WMNetworkConfig(List<WMAdnInit> initConfigs) {
        this.initConfigs = initConfigs;
    }

    public interface WMAdnInit {
        int getAdnId();

        String getAppId();

        String getAppKey();
    }

    public static class Builder {
        private final List<WMAdnInit> initConfigs = new ArrayList<>();

        public Builder addInitConfig(WMAdnInit init) {
            initConfigs.add(init);
            return this;
        }

        public WMNetworkConfig build() {
            return new WMNetworkConfig(initConfigs);
        }
    }
}

// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): SDK config.
package com.kwad.sdk.api;

/**
 * Config set through Builder; startCallback is package-private so this stub's KsAdSDK.start() can
 * report a failed start to it.
 */
public class SdkConfig {
    final String appId;
    final boolean showNotification;
    final KsInitCallback startCallback;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.showNotification = builder.showNotification;
        this.startCallback = builder.startCallback;
    }

    public static class Builder {
        private String appId;
        private boolean showNotification;
        private KsInitCallback startCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder setStartCallback(KsInitCallback startCallback) {
            this.startCallback = startCallback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }

        @Override
        public String toString() {
            return "SdkConfig.Builder{appId=" + appId + "}";
        }
    }
}

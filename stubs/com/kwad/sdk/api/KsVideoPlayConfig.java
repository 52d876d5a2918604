// Stand-in for the Kuaishou ad SDK (com.kwad.sdk; not served by any registry): video play options.
package com.kwad.sdk.api;

/**
 * Immutable play options set through Builder; sound starts on and landscape off, and this stub
 * never reads them.
 */
public class KsVideoPlayConfig {
    private final boolean showLandscape;
    private final boolean videoSoundEnable;

    private KsVideoPlayConfig(boolean showLandscape, boolean videoSoundEnable) {
        this.showLandscape = showLandscape;
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        private boolean showLandscape;
        private boolean videoSoundEnable = true;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(showLandscape, videoSoundEnable);
        }
    }
}

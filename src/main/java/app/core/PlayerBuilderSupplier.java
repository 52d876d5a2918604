/*
 * A Guava Supplier that always returns the same stored object, cast to the player component type
 * chosen by kind: 0 gives a load control, 1 a renderers factory, 2 a bandwidth meter, and any
 * other kind a media source factory.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class PlayerBuilderSupplier implements com.google.common.base.Supplier {
    public final Object source;
    public final int kind;

    public PlayerBuilderSupplier(Object supplier, int i) {
        this.kind = i;
        this.source = supplier;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // ExoPlayer.Builder's lambdas (minified c, f, g and b) hand back the part they were given.
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException at get time if source does not match kind.
                return (LoadControl) this.source;
            case 1:
                return (RenderersFactory) this.source;
            case 2:
                return (BandwidthMeter) this.source;
            // Every kind other than 0, 1 and 2, negatives included, lands here.
            default:
                return (MediaSource.Factory) this.source;
        }
    }
}

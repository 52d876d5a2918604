/*
 * A Guava Supplier that derives a new SimpleBasePlayer.State from a captured state by copying it
 * through buildUpon and replacing one field. Kind 0 sets the playback parameters and any other
 * kind sets the track selection parameters. Each get builds a fresh copy.
 */
package app.core;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;

public final class PlayerStateSupplier2 implements com.google.common.base.Supplier {
    public final SimpleBasePlayer.State state;
    public final Object params;

    public PlayerStateSupplier2(SimpleBasePlayer.State state, Object param, int i) {
        this.kind = i;
        this.state = state;
        this.params = param;
    }

    public final int kind;

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The state with the new parameters, as SimpleBasePlayer's lambdas (minified c0 and X) build it.
                return this.state.buildUpon().setPlaybackParameters((PlaybackParameters) this.params).build();
            // In this branch params must be a TrackSelectionParameters, or the cast throws.
            default:
                return this.state.buildUpon().setTrackSelectionParameters((TrackSelectionParameters) this.params).build();
        }
    }
}

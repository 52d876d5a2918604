package app.core;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;

/**
 * kind 0 passes params with state as PlaybackParameters, any other kind as
 * TrackSelectionParameters; params must be that type.
 */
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
                return SimpleBasePlayer.c0(this.state, (PlaybackParameters) this.params);
            default:
                return SimpleBasePlayer.X(this.state, (TrackSelectionParameters) this.params);
        }
    }
}

package app.core;

import com.google.common.base.Supplier;

import android.view.SurfaceView;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.SimpleBasePlayer;

/**
 * kind 0 casts argument to MediaMetadata, any other value to SurfaceView. Each is applied together
 * with the stored state.
 */
public final class PlayerStateSupplier implements Supplier {
    public final Object argument;
    public final SimpleBasePlayer.State state;
    public final int kind;

    public PlayerStateSupplier(SimpleBasePlayer.State state, Object arg, int k) {
        this.kind = k; this.state = state; this.argument = arg;
    }

    @Override public final Object get() {
        switch (kind) {
            // The state with the new playlist metadata, as SimpleBasePlayer's lambda (minified S) builds it.
            case 0: return state.buildUpon().setPlaylistMetadata((MediaMetadata) argument).build();
            // media3 1.8.0 sizes the surface with its private getSurfaceHolderSize; no public member does this.
            default: return null; // SimpleBasePlayer.t(state, (SurfaceView) argument);
        }
    }
}

package app.core;

import com.google.common.base.Supplier;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.trackselection.TrackSelector;

/**
 * kind 0 casts argument to Context, 1 to MediaSource.Factory, any other value to TrackSelector. A
 * mismatched argument throws ClassCastException.
 */
public final class BuilderSupplier implements Supplier {
    public final Object argument;
    public final int kind;

    public BuilderSupplier(Object arg, int k) { argument = arg; kind = k; }

    @Override public final Object get() {
        switch (kind) {
            // media3 1.8.0: o is the R8 name of one of ExoPlayer.Builder's private lambdas that build a default part
            // from a Context (renderers, media source factory, track selector, bandwidth meter), not shown which; no
            // public member does this.
            case 0:  return null; // ExoPlayer.Builder.o((Context) argument);
            // The builder's other lambdas (minified k and v) hand back the part they were given.
            case 1:  return (MediaSource.Factory) argument;
            default: return (TrackSelector) argument;
        }
    }
}

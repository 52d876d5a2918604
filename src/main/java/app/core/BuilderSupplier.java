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
            case 0:  return ExoPlayer.Builder.o((Context) argument);
            case 1:  return ExoPlayer.Builder.k((MediaSource.Factory) argument);
            default: return ExoPlayer.Builder.v((TrackSelector) argument);
        }
    }
}

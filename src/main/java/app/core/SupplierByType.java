package app.core;

import com.google.common.base.Supplier;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.LoadControl;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One class stands in for several suppliers. The type decides which cast get() applies, so value
 * must match it or get() throws ClassCastException.
 */
public final class SupplierByType implements Supplier {
    public final int type;
    public final Object value;

    public SupplierByType(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (type) {
            // ExoPlayer.Builder's lambdas m and h (minified) hand back the part they were given.
            case 0:
                return (LoadControl) value;
            // media3 1.8.0: a is the R8 name of one of ExoPlayer.Builder's private lambdas that build a default part
            // from a Context (renderers, media source factory, track selector, bandwidth meter), not shown which; no
            // public member does this.
            case 1:
                return null; // ExoPlayer.Builder.a((Context) value);
            case 2:
                return (MediaSource.Factory) value;
            default:
                // Any type other than 0, 1 or 2 expects an AtomicBoolean and returns its current
                // value.
                return ((AtomicBoolean) value).get();
        }
    }
}

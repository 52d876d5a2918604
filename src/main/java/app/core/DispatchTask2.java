package app.core;

import android.content.Context;

import androidx.camera.core.CameraX;
import androidx.camera.core.CameraXConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * One class that serves two callbacks. attachCompleter uses type to choose the call; invoke
 * ignores type.
 */
public final class DispatchTask2 implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    public final int type;
    public final Object target;
    public final Object context;
    public final Object config;

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Type 0 goes to CameraX.d; any other value goes to CameraX.a.
        // camera-core 1.5.3: CameraX keeps its init steps private (minified d and a; none takes a CameraXConfig); no
        // public member does this.
        switch (this.type) {
            case 0:
                return null; // CameraX.d((CameraX) target, (Context) context, (CameraXConfig) config, completer);
            default:
                return null; // CameraX.a((CameraX) target, (Context) context, (CameraXConfig) config, completer);
        }
    }

    /**
     * Arguments are stored in order as target, context and config; the parameter names do not
     * match the fields they fill.
     */
    public DispatchTask2(Object context, Object invoke, Object format, int code) {
        this.type = code;
        this.target = context;
        this.context = invoke;
        this.config = format;
    }

    @Override
    public void invoke(Object obj) {
        // The three stored fields must hold an event time, a Format and a reuse evaluation, or the
        // casts throw.
        // media3 1.8.0: A is the R8 name of the collector's private lambda for the audio or the video input format
        // change, not shown which; no public member does this.
        // DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) target, (Format) context, (DecoderReuseEvaluation) config,
        //         (AnalyticsListener) obj);
    }

}

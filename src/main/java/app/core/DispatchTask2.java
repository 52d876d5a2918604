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
        switch (this.type) {
            case 0:
                return CameraX.d((CameraX) target, (Context) context, (CameraXConfig) config, completer);
            default:
                return CameraX.a((CameraX) target, (Context) context, (CameraXConfig) config, completer);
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
        DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) target, (Format) context, (DecoderReuseEvaluation) config,
                (AnalyticsListener) obj);
    }

}

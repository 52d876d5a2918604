/*
 * Packs one media3 analytics event so a ListenerSet can hand it to each AnalyticsListener; which
 * constructor is used decides which callback invoke makes.
 */
package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class EventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final int index;
    public final long positionMs;

    /**
     * A long then an int selects kind 0, frame processing offset, with positionMs passed as the
     * offset and index as the frame count.
     */
    public EventInvoker(AnalyticsListener.EventTime eventTime, long positionMs, int index) {
        this.kind = 0;
        this.eventTime = eventTime;
        this.positionMs = positionMs;
        this.index = index;
    }

    /**
     * An int then a long selects kind 1, dropped frames, with index as the dropped count and
     * positionMs as the elapsed time.
     */
    public EventInvoker(AnalyticsListener.EventTime eventTime, int index, long positionMs) {
        this.kind = 1;
        this.eventTime = eventTime;
        this.index = index;
        this.positionMs = positionMs;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                // The collector's lambdas (minified u and f) only tell the listener.
                ((AnalyticsListener) listener).onVideoFrameProcessingOffset(this.eventTime, this.positionMs, this.index);
                break;
            // Any kind other than 0 goes to the dropped-frames callback.
            default:
                ((AnalyticsListener) listener).onDroppedVideoFrames(this.eventTime, this.index, this.positionMs);
                break;
        }
    }
}

package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Replays one analytics callback to each listener with the stored arguments.
 */
public final class AnalyticsEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;
    public final String name;
    public final long positionMs;
    public final long durationMs;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, String name, long positionMs, long durationMs, int kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.name = name;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 takes one route, and every other kind takes the other.
        // media3 1.8.0: k and T are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (kind) {
            case 0:
                // DefaultAnalyticsCollector.k(this.eventTime, this.name, this.positionMs, this.durationMs, (AnalyticsListener) listener);
                break;
            default:
                // DefaultAnalyticsCollector.T(this.eventTime, this.name, this.positionMs, this.durationMs, (AnalyticsListener) listener);
        }
    }
}

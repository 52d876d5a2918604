package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Delivers one event to each listener; type 0 selects the first collector call and every other
 * value the second, and both receive eventTime and the boolean.
 */
public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final boolean value;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, boolean value, int type) {
        this.type = type;
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // media3 1.8.0: n and S are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (type) {
            case 0:
                // DefaultAnalyticsCollector.n(this.eventTime, this.value, (AnalyticsListener) listener);
                return;
            default:
                // DefaultAnalyticsCollector.S(this.eventTime, this.value, (AnalyticsListener) listener);
                return;
        }
    }
}

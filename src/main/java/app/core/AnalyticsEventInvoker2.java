package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Sends one analytics event to each listener in a ListenerSet; eventType chooses which collector
 * method receives it.
 */
public final class AnalyticsEventInvoker2 implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // Type 0 goes to d, and every other value, not only 1, goes to a.
        // media3 1.8.0: d and a are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (eventType) {
            case 0:
                AnalyticsListener.EventTime eventTime1 = eventTime;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                // DefaultAnalyticsCollector.d(eventTime1, analyticsListener);
                return;
            default:
                AnalyticsListener.EventTime eventTime2 = eventTime;
                AnalyticsListener analyticsListener1 = (AnalyticsListener) obj;
                // DefaultAnalyticsCollector.a(eventTime2, analyticsListener1);
        }
    }
}

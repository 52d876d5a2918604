package app.core;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, int type) {
        this.type = type;
        this.eventTime = eventTime;
    }

    @Override
    public final void invoke(Object obj) {
        // media3 1.8.0: h0, I and s are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        int i = this.type;
        // Type 0 selects h0 and type 1 selects I. Every other value falls through to s, so no type
        // value is rejected.
        if (i == 0) {
            // DefaultAnalyticsCollector.h0(this.eventTime, (AnalyticsListener) obj);
        } else if (i != 1) {
            // DefaultAnalyticsCollector.s(this.eventTime, (AnalyticsListener) obj);
        } else {
            // DefaultAnalyticsCollector.I(this.eventTime, (AnalyticsListener) obj);
        }
    }
}

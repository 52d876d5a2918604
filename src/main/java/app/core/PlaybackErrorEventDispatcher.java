package app.core;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlaybackErrorEventDispatcher implements ListenerSet.Event {
    public final int type;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;

    public PlaybackErrorEventDispatcher(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int i) {
        this.type = i;
        this.eventTime = eventTime;
        this.error = playbackException;
    }

    @Override
    public final void invoke(Object obj) {
        // Type 0 takes one analytics path and every other type takes the other, both with the same
        // event time and error.
        // media3 1.8.0: O and L are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (this.type) {
            case 0:
                // DefaultAnalyticsCollector.O(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
            default:
                // DefaultAnalyticsCollector.L(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
        }
    }
}

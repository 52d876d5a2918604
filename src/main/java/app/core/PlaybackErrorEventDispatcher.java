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
        switch (this.type) {
            case 0:
                DefaultAnalyticsCollector.O(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.L(this.eventTime, this.error, (AnalyticsListener) obj);
                return;
        }
    }
}

package app.core;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class PlayerEventDispatcher implements ListenerSet.Event {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The second argument becomes the value passed to the listener and the third selects the
     * branch, so callers must not swap them.
     */
    public PlayerEventDispatcher(Object obj, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void invoke(Object obj) {
        // Types 0 to 2 treat the target as an EventTime and the listener as an AnalyticsListener;
        // every other type treats them as a MediaItem and a Player.Listener.
        // media3 1.8.0: v, y and i0 are R8 names of private DefaultAnalyticsCollector lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (this.type) {
            case 0:
                // DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) this.target, this.value, (AnalyticsListener) obj);
                return;
            case 1:
                // DefaultAnalyticsCollector.y((AnalyticsListener.EventTime) this.target, this.value, (AnalyticsListener) obj);
                return;
            case 2:
                // DefaultAnalyticsCollector.i0((AnalyticsListener.EventTime) this.target, this.value, (AnalyticsListener) obj);
                return;
            default:
                // SimpleBasePlayer's lambda (minified p) tells the listener the item that playback moved to.
                ((Player.Listener) obj).onMediaItemTransition((MediaItem) this.target, this.value);
                return;
        }
    }
}

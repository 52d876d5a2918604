package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final int eventType;
    public final SimpleBasePlayer.State state;

    /**
     * state is fixed when the event is built, so every listener receives the same values.
     */
    public PlayerStateEvent(SimpleBasePlayer.State state, int eventType) {
        this.eventType = eventType;
        this.state = state;
    }

    /**
     * newValue must be a Player.Listener or the cast throws. Types 0 to 3 each pick a helper; any
     * other value, negatives included, takes the default branch.
     */
    @Override
    public final void invoke(Object newValue) {
        int eventType = this.eventType;
        final Player.Listener listener = (Player.Listener) newValue;
        // media3 1.8.0: o, s, m, j and z are R8 names of private SimpleBasePlayer lambdas; several listener calls
        // take these arguments and the code doesn't show which each one made; no public member does this.
        switch (eventType) {
            default: {
                // SimpleBasePlayer.o(state, listener);
                break;
            }
            case 1: {
                // SimpleBasePlayer.s(state, listener);
                break;
            }
            case 3: {
                // SimpleBasePlayer.m(state, listener);
                break;
            }
            case 0: {
                // SimpleBasePlayer.j(state, listener);
                break;
            }
            case 2: {
                // SimpleBasePlayer.z(state, listener);
                break;
            }
        }
    }
}

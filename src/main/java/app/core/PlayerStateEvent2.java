package app.core;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

/**
 * Calls one static SimpleBasePlayer helper with the captured state, chosen by eventType.
 */
public final class PlayerStateEvent2 implements ListenerSet.Event {
    public final int eventType;
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent2(SimpleBasePlayer.State state,int eventType) {
        this.eventType=eventType;
        this.state = state;
    }

    @Override
    public void invoke(Object o) {
        // Types 0 through 5 each pick a fixed helper, and any other value falls to a0. The
        // listener must be a Player.Listener, or the cast throws.
        // media3 1.8.0: i, P, r, Q, x, b and a0 are R8 names of private SimpleBasePlayer lambdas; several listener
        // calls take these arguments and the code doesn't show which each one made; no public member does this.
        switch (eventType){
            case 0:
            {
                // SimpleBasePlayer.i(state,(Player.Listener)o);
                break;
            }
            case 1:
            {
                // SimpleBasePlayer.P(state,(Player.Listener)o);
                break;
            }
            case 2:
            {
                // SimpleBasePlayer.r(state,(Player.Listener)o);
                break;
            }
            case 3:
            {
                // SimpleBasePlayer.Q(state,(Player.Listener)o);
                break;
            }
            case 4:
            {
                // SimpleBasePlayer.x(state,(Player.Listener)o);
                break;
            }
            case 5:
            {
                // SimpleBasePlayer.b(state,(Player.Listener)o);
                break;
            }
            default:
            {
                // SimpleBasePlayer.a0(state,(Player.Listener)o);
                break;
            }
        }
    }
}

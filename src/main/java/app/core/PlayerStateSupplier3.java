package app.core;

import com.google.common.base.Supplier;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier3 implements Supplier {
    public final int mode;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier3(SimpleBasePlayer.State state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object get() {
        // media3 1.8.0: l, q and H are R8 names of private SimpleBasePlayer lambdas; several state updates take only
        // the state and the code doesn't show which each one made; no public member does this.
        switch (mode) {
            case 0:
                return null; // SimpleBasePlayer.l(this.state);
            case 1:
                return null; // SimpleBasePlayer.q(this.state);
            default:
                return null; // SimpleBasePlayer.H(this.state);
        }
    }
}

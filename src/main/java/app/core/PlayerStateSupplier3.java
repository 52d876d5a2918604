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
        switch (mode) {
            case 0:
                return SimpleBasePlayer.l(this.state);
            case 1:
                return SimpleBasePlayer.q(this.state);
            default:
                return SimpleBasePlayer.H(this.state);
        }
    }
}

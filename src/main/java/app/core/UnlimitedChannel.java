package app.core;

import kotlinx.coroutines.channels.AbstractChannel;

public final class UnlimitedChannel<E> extends AbstractChannel<E> {
    public UnlimitedChannel() {
        super(null);
    }

    /**
     * Each of the four overridden flag methods returns true whatever the channel's state.
     */
    @Override
    public final boolean i() {
        return true;
    }

    @Override
    public final boolean j() {
        return true;
    }

    @Override
    public final boolean v() {
        return true;
    }

    @Override
    public final boolean w() {
        return true;
    }
}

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
    public final boolean isBufferAlwaysEmpty() {
        return true;
    }

    @Override
    public final boolean isBufferEmpty() {
        return true;
    }

    @Override
    public final boolean isBufferAlwaysFull() {
        return true;
    }

    @Override
    public final boolean isBufferFull() {
        return true;
    }
}

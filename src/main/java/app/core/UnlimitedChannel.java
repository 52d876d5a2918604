package app.core;

import kotlinx.coroutines.channels.AbstractChannel;

public final class UnlimitedChannel<E> extends AbstractChannel<E> {
    public UnlimitedChannel() {
        super(null);
    }

    /**
     * The buffer is always reported empty and never reported full, whatever the channel's state.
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
        return false;
    }

    @Override
    public final boolean isBufferFull() {
        return false;
    }
}

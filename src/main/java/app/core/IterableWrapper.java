package app.core;

import java.util.Iterator;

public final class IterableWrapper implements ObjectIterable<Object> {
    public final Iterable source;

    public IterableWrapper(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}

/*
 * Adapts a Java Iterable to a Kotlin Sequence by handing each iterator() call to the wrapped
 * Iterable.
 */
package app.core;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence<Object> {
    public final Iterable source;

    public IterableWrapper(Iterable iterable) {
        this.source = iterable;
    }

    @Override
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}

/*
 * A ForwardingSet that sends equality and hashing straight to the delegate set, which subclasses
 * supply through delegate().
 */
package app.core;

import com.google.common.collect.ForwardingSet;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

// A copy of guava's ForwardingSet; guava 33.3.1 keeps Sets' removeAllImpl/equalsImpl/hashCodeImpl
// (the minified Sets.f/a/c) package-private, and ForwardingSet's standard members call them.
public abstract class ForwardingSetBase<E> extends ForwardingSet<E> implements Set<E> {
    @Override
    public abstract Set<E> delegate();

    @Override
    public boolean equals(@CheckForNull Object object) {
        // The identity test is a shortcut. Any other comparison follows the delegate's own equals.
        return object == this || this.delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return this.delegate().hashCode();
    }

    @Override
    public boolean standardRemoveAll(Collection<?> collection) {
        // A null collection fails with NullPointerException here, before the inherited code runs.
        return super.standardRemoveAll((Collection)Objects.requireNonNull(collection));
    }

    @Override
    public boolean standardEquals(@CheckForNull Object object) {
        // This only forwards to the inherited standard implementation.
        return super.standardEquals(object);
    }

    @Override
    public int standardHashCode() {
        // This only forwards to the inherited standard implementation.
        return super.standardHashCode();
    }
}

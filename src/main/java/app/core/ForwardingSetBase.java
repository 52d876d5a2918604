package app.core;

import com.google.common.collect.ForwardingCollection;

import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class ForwardingSetBase<E> extends ForwardingCollection<E> implements Set<E> {
    @Override
    public abstract Set<E> delegate();

    @Override
    public boolean equals(@CheckForNull Object object) {
        // Defers to the delegate, so this equals any set the delegate equals. The same-instance
        // check short-circuits.
        return object == this || this.delegate().equals(object);
    }

    @Override
    public int hashCode() {
        return this.delegate().hashCode();
    }

    @Override
    public boolean standardRemoveAll(Collection<?> collection) {
        // A null collection throws NullPointerException before reaching the Sets helper.
        return Sets.f(this, (Collection)Objects.requireNonNull(collection));
    }

    public boolean standardEquals(@CheckForNull Object object) {
        return Sets.a(this, object);
    }

    public int standardHashCode() {
        return Sets.c(this);
    }
}

/*
 * A flow collector whose emit never returns: throw null raises a NullPointerException for every
 * value.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class NothingFlow implements FlowCollector<Object> {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        throw null;
    }
}

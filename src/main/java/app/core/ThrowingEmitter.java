/*
 * A flow collector whose emit always throws, so any value sent to it fails with a
 * NullPointerException.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingEmitter implements FlowCollector<Object> {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        throw null;
    }
}

/*
 * FlowCollector whose emit throws a NullPointerException on every call, so any emission into it
 * fails.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingEmitter2 implements FlowCollector<Object> {
    @Override
    public final Object emit(Object obj, Continuation frame) {
        throw null;
    }
}

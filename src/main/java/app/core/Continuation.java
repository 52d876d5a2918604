/*
 * Declares a callback that exposes its coroutine context and takes an untyped result to resume
 * with.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}

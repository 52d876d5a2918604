/*
 * Wraps one CoroutineContext so it can be passed around as a CoroutineContextHolder; the getter
 * returns it unchanged, and toString prints it as CoroutineScope(coroutineContext=…).
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public final class ContextScope implements CoroutineContextHolder {
    public final CoroutineContext coroutineContext;

    public ContextScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return LogBuilder.create("CoroutineScope(coroutineContext=").append(this.coroutineContext).append(')').toString();
    }
}

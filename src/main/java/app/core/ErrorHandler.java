/*
 * Abstract base for error callbacks that can be linked into a lock-free list and also called as a
 * Throwable-to-Unit function.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class ErrorHandler extends LockFreeLinkedListNode implements Function1<Throwable, Unit> {
    public abstract void onError(Throwable error);
}

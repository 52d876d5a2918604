/*
 * The sending side of a channel: a suspending send, close with a cause, and a close callback.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public interface SendChannel<E> {
    Object send(E element, Continuation<? super Unit> continuation);

    void invokeOnClose(Function1<? super Throwable, Unit> handler);

    boolean close(Throwable cause);
}

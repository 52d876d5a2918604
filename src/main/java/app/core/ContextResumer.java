/*
 * Resumes the wrapped continuation uCont with a finished coroutine's result, while that
 * continuation's context is installed on the current thread.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ContextResumer<T> extends ScopeCoroutine<T> {
    @Override
    public final void afterResume(Object state) {
        Object naked;
        // recoverResult converts the completion state into a Result, so an exceptional completion
        // resumes uCont with a failure.
        naked = CompletionStateKt.recoverResult(state, uCont);
        CoroutineContext context;
        Object countOrElement;
        // The thread context is taken from uCont, not from this coroutine, so the resumed code
        // sees its own context elements.
        context = uCont.getContext();
        // The value from updateThreadContext must be handed back to restoreThreadContext afterwards, and finally
        // does so even when resumeWith throws.
        countOrElement = ThreadContextKt.updateThreadContext(context, null);
        try {
            uCont.resumeWith(naked);
        } finally {
            ThreadContextKt.restoreThreadContext(context, countOrElement);
        }
    } public ContextResumer(CoroutineContext dispatcher, Continuation<? super T> continuation) { super(dispatcher, continuation); }
}

/*
 * Wraps a caller's continuation as a scoped coroutine. When the coroutine finishes, its final
 * state is turned into a Result by recoverResult, whether it holds a value or a failure. That
 * Result is then handed back to the wrapped continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public class DispatchedContinuation<T> extends AbstractCoroutine<T> implements Resumable {
    public final Continuation<T> continuation;

    public DispatchedContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, true, true);

        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    public final boolean isScopedCoroutine() {
        return true;
    }

    @Override
    public void afterResume(Object state) {
        // Resumes the raw continuation directly; a failed state resumes it with the failure (recoverResult).
        continuation.resumeWith(CompletionStateKt.recoverResult(state, continuation));
    }

    @Override
    public void afterCompletion(Object state) {
        // Unlike afterResume, completion goes back through the continuation's interceptor, so the
        // caller resumes on its own dispatcher and can still be cancelled.
        DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), CompletionStateKt.recoverResult(state, continuation), null);
    }
}

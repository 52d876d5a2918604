package app.core;

import kotlin.coroutines.CoroutineContext;

public class DispatchedContinuation<T> extends AbstractJob<T> implements Resumable {
    public final Continuation<T> continuation;

    public DispatchedContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, true);

        // The wildcard continuation is cast once so a result of type T can be handed straight
        // back.
        this.continuation = (Continuation<T>) continuation;
    }

    @Override
    public final boolean isScopedJob() {
        return true;
    }

    @Override
    public void afterResume(Object state) {
        // Resumes the raw continuation directly.
        continuation.resumeWith(ApiClient.toResult(state));
    }

    @Override
    public void afterCompletion(Object state) {
        // Completion instead resumes through the intercepted continuation, in cancellable mode.
        ContinuationUtils.resumeCancellableWith(ContinuationUtils.intercepted(continuation), ApiClient.toResult(state));
    }
}

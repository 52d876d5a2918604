package app.core;

import kotlinx.coroutines.Job;

import kotlin.Result;

/**
 * Resumes the continuation with Unit when the job completes. The cause is never passed on.
 */
public final class ResumeOnCompletion extends JobCompletionNode<Job> {
    public final CoroutineContinuation<Unit> continuation;

    public ResumeOnCompletion(Job job, CoroutineContinuation<? super Unit> continuation) {
        super(job);
        this.continuation = (CoroutineContinuation<Unit>) continuation;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        // The continuation resumes successfully even when a cause is given.
        this.continuation.resumeWith(Result.constructor_impl(Unit.INSTANCE));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ResumeOnCompletion[");
        stringBuilder.append(this.continuation);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is forwarded as the cause, and Unit is always returned.
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }
}

package app.core;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Resumes the continuation with Unit when the job completes. The cause is never passed on.
 */
public final class ResumeOnCompletion extends JobCompletionNode<Job> {
    public final Continuation<Unit> continuation;

    public ResumeOnCompletion(Job job, Continuation<? super Unit> continuation) {
        super(job);
        this.continuation = (Continuation<Unit>) continuation;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        // The continuation resumes successfully even when a cause is given.
        // A successful kotlin.Result is the value itself (Result.constructor-impl, which Java can't name, returns it).
        this.continuation.resumeWith(Unit.INSTANCE);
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

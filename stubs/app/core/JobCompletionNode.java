// Stand-in for kotlinx-coroutines' older JobNode<J>(job), renamed into app.core: 1.6.4's JobNode takes no job, and
// Java can't extend it (its void invoke(Throwable) clashes with Function1's). A completion handler that keeps its job.
package app.core;

import kotlin.jvm.functions.Function1;

public abstract class JobCompletionNode<J> implements Function1<Object, Object> {
    public final J job;

    public JobCompletionNode(J job) {
        this.job = job;
    }

    // Runs when the job completes; cause is null after a normal completion.
    public abstract void onCancellation(Throwable cause);
}

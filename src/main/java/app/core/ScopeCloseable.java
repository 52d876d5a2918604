/*
 * Owns a coroutine scope whose context combines a NeverRetryPolicy element with the main
 * dispatcher's immediate variant and a job. Closing the object cancels that job, so it fits
 * try-with-resources or any other cleanup driven by close.
 */
package app.core;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobImpl;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

public final class ScopeCloseable implements Closeable {
    @Override
    public final void close() {
        ContextScope scope = this.scope;
        // The constructor always puts a job in the context, so this exception is only reachable if
        // the scope field's context lacks one. Calling cancel again on an already cancelled job
        // has no further effect, so close can be repeated.
        Job job = scope.coroutineContext.get(Job.Key);
        if (job == null) {
            final String msg = "Scope cannot be cancelled because it does not have a job: " + scope;
            throw new IllegalStateException(msg.toString());
        }
        job.cancel(null);
    }

    public final ContextScope scope;

    public ScopeCloseable() {
        NeverRetryPolicy restartPolicy = new NeverRetryPolicy(null);
        Dispatchers dispatcher = Dispatchers.INSTANCE;
        // The policy element is combined with the immediate main dispatcher, so coroutines started
        // from a main-thread caller can run without first being re-dispatched.
        final CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus(restartPolicy, MainDispatcherLoader.mainDispatcher.getImmediate());

        // A job is added when the context does not carry one yet
        scope = new ContextScope(context.get(Job.Key) == null ? context.plus(new JobImpl(null)) : context);
    }
}

package app.core;

import kotlinx.coroutines.Job;

import kotlinx.coroutines.Dispatchers;

import java.io.Closeable;

import kotlin.coroutines.CoroutineContext;

public final class ScopeCloseable implements Closeable {
    /**
     * Cancels the whole scope through its job. The constructor always supplies a job, so the
     * exception is reached only for a scope built without one.
     */
    @Override
    public final void close() {
        ContextScope scope = this.scope;
        Job job = scope.context.get(Job.KEY);
        if (job == null) {
            final String msg = "Scope cannot be cancelled because it does not have a job: " + scope;
            throw new IllegalStateException(msg.toString());
        }
        job.cancel(null);
    }

    public final ContextScope scope;

    public ScopeCloseable() {
        NeverRetryPolicy restartPolicy = new NeverRetryPolicy(null);
        kotlinx.coroutines.e dispatcher = Dispatchers.dispatcher;
        // Work in this scope runs on the immediate main dispatcher.
        final CoroutineContext context = CoroutineContext.Element.DefaultImpls.plus(restartPolicy, MainDispatcherLoader.mainDispatcher.immediate());

        // A job is added when the context does not carry one yet
        scope = new ContextScope(context.get(Job.KEY) == null ? context.plus(new SimpleJob(null)) : context);
    }
}

package app.core;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * Job whose shouldRetry is false for every throwable, so it never retries.
 */
public final class NeverRetryPolicy extends JobImpl {
    public NeverRetryPolicy(Job retrier) {
        super(retrier);
    }

    // A failed child does not cancel this job (JobSupport.childCancelled, as kotlinx's SupervisorJob).
    @Override
    public final boolean childCancelled(Throwable t) {
        return false;
    }


}

package app.core;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

/**
 * Job whose childCancelled is false for every throwable, so a failing child never cancels it.
 */
public final class NeverRetryPolicy extends JobImpl {
    public NeverRetryPolicy(Job retrier) {
        super(retrier);
    }

    // As in kotlinx's SupervisorJob (the copy named this shouldRetry).
    @Override
    public final boolean childCancelled(Throwable t) {
        return false;
    }


}

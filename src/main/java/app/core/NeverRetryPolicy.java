package app.core;

/**
 * Job whose shouldRetry is false for every throwable, so it never retries.
 */
public final class NeverRetryPolicy extends BaseJob {
    public NeverRetryPolicy(JobRef retrier) {
        super(retrier);
    }

    @Override
    public final boolean shouldRetry(Throwable t) {
        return false;
    }


}

/*
 * A Runnable that holds a context, a delay and a force flag, and when run passes all three to the
 * handle method of the owning StatsHelper's delegate.
 */
package app.core;

import android.content.Context;

public final class ContextTask implements Runnable {

    public final StatsHelper owner;
    public final Context context;
    public final long delay;
    public final boolean force;

    @Override
    public final void run() {
        this.owner.delegate.handle(this.context, this.delay, this.force);
    }

    public ContextTask(StatsHelper owner, Context context, long delay, boolean force) {
        this.owner = owner;
        this.context = context;
        this.delay = delay;
        this.force = force;
    }
}

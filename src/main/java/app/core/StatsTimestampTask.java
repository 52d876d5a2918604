/*
 * Records a captured time on the owner's StatsCollector, but only when the context is non-null.
 * startTime is set only while it is not yet positive, and lastTime is overwritten on every run.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

public final class StatsTimestampTask implements Runnable {
    public final Context context;
    public final ServiceInitializer owner;
    public final long time;

    public StatsTimestampTask(ServiceInitializer owner, Context context, long time) {
        this.owner = owner;
        this.context = context;
        this.time = time;
    }

    @Override
    public final void run() {
        StatsCollector statsCollector = this.owner.statsCollector;
        Context context = this.context;
        long time = this.time;
        Objects.requireNonNull(statsCollector);
        if (context != null) {
            StatsInfo statsInfo = statsCollector.info;
            // Example: with startTime 0 and time 5000, startTime becomes 5000; a later run at 7000
            // keeps 5000 and moves lastTime to 7000.
            if (statsInfo.startTime <= 0) {
                statsInfo.startTime = time;
            }
            statsCollector.lastTime = time;
        }
    }
}

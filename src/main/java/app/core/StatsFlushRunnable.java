/*
 * Runs only while StatsReporter has a pending callback. It reads the task's h flag under the
 * task's lock, and if h is false and i is non-empty it calls b() and notifies the callback. A null
 * task, a set h flag or empty i instead clears the pending callback.
 */
package app.core;

import android.text.TextUtils;

import com.baidu.mobstat.d;

public final class StatsFlushRunnable implements Runnable {
    public final d.a_2 task;

    public StatsFlushRunnable(d.a_2 task1) {
        task = task1;
    }

    @Override
    public void run() {
        if (StatsReporter.pendingCallback == null) {
            return;
        }

        d.a_2 current = this.task;
        if (current != null) {
            boolean finished;
            synchronized (current) {
                finished = current.h;
            }
            if (!finished && !TextUtils.isEmpty(this.task.i)) {
                StatsReporter.Callback callback = StatsReporter.pendingCallback;
                this.task.b();
                String data = this.task.i;
                callback.onFlush();
                return;
            }
        }
        // nothing to send, drop the pending callback
        StatsReporter.pendingCallback = null;
    }
}

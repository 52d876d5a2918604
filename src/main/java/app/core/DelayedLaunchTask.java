/*
 * Posts ErrorToastRunnable.RESTART to a Handler bound to the running thread's Looper, delayed by
 * apkVersion (500 ms).
 */
package app.core;

import android.os.Handler;

public final class DelayedLaunchTask implements Runnable {
    public final long apkVersion;

    public DelayedLaunchTask() {
        this.apkVersion = 500;
    }

    @Override
    public void run() {
        long apkVer = this.apkVersion;
        new Handler().postDelayed(ErrorToastRunnable.RESTART, apkVer);
    }
}

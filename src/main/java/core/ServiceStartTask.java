package core;

import android.content.Context;

import app.core.ServiceInitializer;

/**
 * Posted by LauncherActivity on the ServiceInitializer handler: marks the service started with the
 * launch time, and counts a start that came from a crash restart.
 */
public final class ServiceStartTask implements Runnable {
    public final ServiceInitializer initializer;
    public final Context context;
    public final long time;
    public final boolean isCrash;

    public ServiceStartTask(ServiceInitializer initializer, Context context, long time, boolean isCrash) {
        this.initializer = initializer;
        this.context = context;
        this.time = time;
        this.isCrash = isCrash;
    }

    @Override
    public final void run() {
        initializer.attach(context);
        if (!initializer.started) {
            initializer.started = true;
            initializer.startTime = time;
        }
        if (isCrash) {
            StatLogger.logger.report(6);
        }
    }
}

package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Starts the statistics service once per process. Work runs on its own handler thread, so the
 * launcher and application threads are not blocked.
 */
public final class ServiceInitializer {
    private static ServiceInitializer instance;

    public final Handler handler;
    public Context context;
    public boolean initialized;
    public boolean started;
    public long startTime;
    // the statistics SDK's collector StatsTimestampTask stamps (a stand-in that sends nothing)
    public final StatsCollector statsCollector = new StatsCollector();
    // the statistics SDK's timed log sender that CleanupTask runs when its interval has passed (a stand-in)
    public final IntervalTask intervalTask = new IntervalTask();

    private ServiceInitializer() {
        HandlerThread thread = new HandlerThread("ServiceInitializer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized ServiceInitializer getInstance() {
        if (instance == null) {
            instance = new ServiceInitializer();
        }
        return instance;
    }

    /** Called from Application.onCreate. */
    public synchronized void init(Context context) {
        if (context != null && this.context == null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        initialized = true;
    }

    /** Called by the launcher before a start is posted. */
    public synchronized void attach(Context context) {
        init(context);
    }
}

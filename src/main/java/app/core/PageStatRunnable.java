/*
 * Records a page view when an activity's page ends. It reads the activity's class name and title
 * through a weak reference, picks the collector's debug or normal session and, if that session is
 * active, records the page from the session start to now. It then marks the session inactive.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public final class PageStatRunnable implements Runnable {

    public final Context context;
    public final WeakReference activityRef;
    public final boolean debugMode;

    public final StatsHelper owner;

    public PageStatRunnable(StatsHelper owner, WeakReference weakReference, Context context) {
        this.owner = owner;
        this.activityRef = weakReference;
        // debugMode is always true here, so the debug session is chosen and the two !debug logging
        // branches do not run.
        this.debugMode = true;
        this.context = context;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) activityRef.get();
        // If the activity has already been collected, nothing is recorded and the collector is not
        // touched.
        if (activity == null) {
            return;
        }

        String name = activity.getClass().getName();
        String simpleName = activity.getClass().getSimpleName();
        CharSequence title = activity.getTitle();
        if (title == null) {
            // A null title becomes an empty string, so titleStr is never null.
            title = "";
        }
        String titleStr = title.toString();
        if (!debugMode) {
            // Logger2.instance is the statistics logger, core.StatLogger.
            core.StatLogger.logger.log(3);
        }
        long time = System.currentTimeMillis();

        StatsCollector collector = owner.collector;
        Context appContext = context;
        boolean debug = debugMode;

        // The paused flag is cleared even when the session turns out to be inactive.
        collector.paused = false;
        StatsCollector.StatsSession session = debug ? collector.debugSession : collector.normalSession;

        // The active flag makes recording one-shot: after this run the session is inactive, so a
        // second run records nothing until the flag is set again.
        if (session.active) {
            collector.recordPage(appContext, session.sessionId, name, session.startTime, time, simpleName, titleStr, name, debug, false);
            session.active = false;
            // The timestamp taken above is used both as the page's end time and as the collector's
            // lastPageTime.
            collector.lastPageTime = time;
        } else if (!debug) {
            core.StatLogger.logger.log(6);
        }
    }
}

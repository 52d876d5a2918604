package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

/** State of the page being shown: the current and previous page names and their times. */
public class ActivityMonitor {
    public boolean started;
    public Context appContext;
    public WeakReference<android.app.Activity> activityRef;
    public long resumeTime;
    public String currentName;
    public String previousName;
    public long previousTime;
    public boolean returnedQuickly;
}

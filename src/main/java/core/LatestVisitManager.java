package core;

import android.content.Context;

import app.core.LatestVisitStore;

import java.util.ArrayList;

/**
 * Remembers the last visited pages (QMUI "latest visit"): the records live in LatestVisitStore,
 * activityRecord holds the in-memory copy of the activity record.
 */
public final class LatestVisitManager {
    private static LatestVisitManager instance;

    public final LatestVisitStore storage;
    public final ArrayList activityRecord = new ArrayList();

    private LatestVisitManager(Context context) {
        storage = new LatestVisitStore(context);
    }

    public static synchronized LatestVisitManager getInstance(Context context) {
        if (instance == null) {
            instance = new LatestVisitManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public LatestVisitStore getStorage() {
        return storage;
    }
}

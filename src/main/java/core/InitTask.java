package core;

import android.util.Log;

import com.qc.common.MyBaseApplication;
import com.qc.common.en.data.Data;

import java.io.File;

/**
 * Background part of MyBaseApplication.onCreate (kind 6: resource initialisation): makes sure the
 * app's storage directory exists, off the main thread.
 */
public final class InitTask implements Runnable {
    public final MyBaseApplication app;
    public final int kind;

    public InitTask(MyBaseApplication app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 6) {
            return;
        }
        try {
            File dir = new File(Data.getAppPath());
            if (!dir.exists() && !dir.mkdirs()) {
                Log.w("InitTask", "cannot create " + dir);
            }
        } catch (Exception e) {
            Log.w("InitTask", "resource init failed: " + e);
        }
    }
}

package core;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Records an uncaught crash: the stack trace is written to files/crash/ (one file per crash) and
 * counted on the stat logger. Sending happens from CrashActivity.
 */
public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public void report(Context context, Throwable throwable, boolean handled) {
        if (context == null || throwable == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, (handled ? "handled-" : "crash-") + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            Log.w("CrashReporter", "cannot write " + file + ": " + e);
        }
        StatLogger.logger.report(handled ? 5 : 6);
    }
}

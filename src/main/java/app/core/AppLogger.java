/*
 * Defines a two-method logging sink that takes java.util.logging levels, with one implementation
 * backed by android.util.Log and one that writes to standard output. AndroidLogger.available tells
 * a caller whether android.util.Log can be loaded, which decides between the two.
 */
package app.core;

import android.util.Log;

import java.io.PrintStream;
import java.util.logging.Level;

public interface AppLogger {
    void logMessage(Level level, String msg);

    void logWithThrowable(Level level, String msg, Throwable thrown);

    final class AndroidLogger implements AppLogger {
        public static final boolean available;

        static {
            // The lookup runs once, when AndroidLogger is initialised; a ClassNotFoundException
            // leaves available false instead of failing class loading.
            boolean z = false;
            try {
                Class.forName("android.util.Log");
                z = true;
            } catch (ClassNotFoundException unused) {
            }
            available = z;
        }

        @Override
        public void logMessage(Level level, String msg) {
            // Level.OFF counts as suppressed, so it never reaches the priority mapping.
            if (level != Level.OFF) {
                toAndroidPriority(level);
            }
        }

        @Override
        public void logWithThrowable(Level level, String msg, Throwable thrown) {
            if (level != Level.OFF) {
                toAndroidPriority(level);
                Log.getStackTraceString(thrown);
            }
        }

        // Maps a java.util.logging level to an android.util.Log priority.
        public final int toAndroidPriority(Level level) {
            // Thresholds use the JUL integer values (FINE 500, INFO 800, WARNING 900, SEVERE 1000)
            // and map to Log.VERBOSE 2 through Log.ERROR 6; for example CONFIG 700 is below INFO
            // but not below FINE, giving 3, and FINEST 300 gives 2.
            int level2 = level.intValue();
            if (level2 < Level.INFO.intValue()) {
                if (level2 < Level.FINE.intValue()) {
                    return 2;
                }
                return 3;
            } else if (level2 < Level.WARNING.intValue()) {
                return 4;
            } else {
                if (level2 < Level.SEVERE.intValue()) {
                    return 5;
                }
                return 6;
            }
        }
    }

    final class ConsoleLogger implements AppLogger {
        @Override
        public void logMessage(Level level, String msg) {
            PrintStream printStream = System.out;
            // The output is the level name in brackets followed by the message, for example
            // "[WARNING] disk full".
            printStream.println("[" + level + "] " + msg);
        }

        @Override
        public void logWithThrowable(Level level, String msg, Throwable thrown) {
            PrintStream printStream = System.out;
            printStream.println("[" + level + "] " + msg);
            // The stack trace follows the message on the same stream; a null throwable throws
            // NullPointerException here.
            thrown.printStackTrace(System.out);
        }
    }
}

package core;

/**
 * The statistics logger singleton (also used under the name Logger2 elsewhere): a level, an
 * on/off switch and event reports written to logcat.
 */
public final class StatLogger {

    public static final StatLogger logger = new StatLogger();

    public boolean enabled = true;
    private int level = android.util.Log.DEBUG;

    public void setLevel(int level) {
        this.level = level;
    }

    public void report(int event) {
        log(event);
    }

    public void log(int event) {
        if (enabled && level <= android.util.Log.INFO) {
            android.util.Log.i("StatLogger", "event " + event);
        }
    }
}

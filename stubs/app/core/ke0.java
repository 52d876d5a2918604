// Stand-in for orhanobut-logger (com.orhanobut:logger, not on the class path; obfuscated name kept): its PrettyFormatStrategy,
// built from a builder; it writes each message to logcat under the given tag ("PRETTY_LOGGER" when none).
package app.core;

import android.util.Log;

public class ke0 implements or {
    // the builder: d is the log strategy (Logger2 puts one in)
    public static final class a_2 {
        public Object d;
    }

    public final Object logStrategy;

    public ke0(a_2 builder) {
        this.logStrategy = builder.d;
    }

    @Override
    public void a(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "PRETTY_LOGGER" : tag, message);
    }
}

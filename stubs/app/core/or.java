// Stand-in for orhanobut-logger (com.orhanobut:logger, not on the class path; obfuscated name kept): its FormatStrategy,
// which writes one log message at a priority under a tag.
package app.core;

public interface or {
    void a(int priority, String tag, String message);
}

package app.core;

public final class ConfigHolder2 {
    public LogFormat format = LogFormat.DEFAULT;
    // Log level (android.util.Log constants); nothing reads a narrower type.
    public int level = android.util.Log.DEBUG;
    public AppUtils outputLogTo = AppUtils.FIRST_INSTANCE;
}

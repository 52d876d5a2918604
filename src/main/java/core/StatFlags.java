package core;

/** Set when page statistics have been started. */
public final class StatFlags {
    public static boolean enabled = false;
}

package app.core;

public final class DispatcherHolder {

    /**
     * Static final field, so all callers read the same single instance.
     */
    public static final kotlinx.coroutines.b dispatcher = kotlinx.coroutines.b.h;
}

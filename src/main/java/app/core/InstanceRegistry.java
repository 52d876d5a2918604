package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class InstanceRegistry {
    /**
     * One static map shared by every caller, so access must stay thread-safe.
     */
    public static final ConcurrentHashMap<AdapterBinding, InstanceEntry> instances = new ConcurrentHashMap<>();
}

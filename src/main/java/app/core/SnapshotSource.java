package app.core;

/**
 * Provides a SensorSnapshot on demand and reports whether the source isActive.
 */
public interface SnapshotSource {
    SensorSnapshot getSnapshot();

    boolean isActive();
}

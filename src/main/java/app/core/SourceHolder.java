package app.core;

/**
 * Returns the same snapshot every time and never reports itself active.
 */
public final class SourceHolder implements SnapshotSource {
    public final SensorSnapshot source;

    public SourceHolder(SensorSnapshot source) {
        this.source = source;
    }

    public SensorSnapshot getSnapshot() {
        return this.source;
    }

    public boolean isActive() {
        return false;
    }

    public String toString() {
        return super.toString();
    }
}

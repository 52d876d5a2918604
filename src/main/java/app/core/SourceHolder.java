/*
 * Exposes a fixed NodeList as a snapshot source that always reports itself as inactive and always
 * returns that same list.
 */
package app.core;

import kotlinx.coroutines.NodeList;

public final class SourceHolder implements SnapshotSource {
    public final NodeList source;

    public SourceHolder(NodeList source) {
        this.source = source;
    }

    public NodeList getSnapshot() {
        return this.source;
    }

    public boolean isActive() {
        return false;
    }

    public String toString() {
        return super.toString();
    }
}

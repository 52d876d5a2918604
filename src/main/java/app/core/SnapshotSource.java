/*
 * Exposes a NodeList snapshot together with whether the source is active.
 */
package app.core;

import kotlinx.coroutines.NodeList;

public interface SnapshotSource {
    NodeList getSnapshot();

    boolean isActive();
}

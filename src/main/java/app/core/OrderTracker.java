/*
 * Holds an identity map, pending and ready lists, and a comparator over PrioritizedItem wrappers
 * that sorts by higher priority first and by lower insertion order among equal priorities.
 */
package app.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;

public final class OrderTracker {
    // Higher priority first, then by insertion order
    public static final Comparator priorityOrder = (o1, o2) -> {
        PrioritizedItem a = (PrioritizedItem) o1;
        PrioritizedItem b = (PrioritizedItem) o2;
        int cmp;
        int aPriority = a.priority;
        int bPriority = b.priority;
        // The comparison is reversed, so a lower priority in a returns 1 and sorts after b; for
        // example, priorities 5 and 2 give -1.
        if (aPriority < bPriority) {
            cmp = 1;
        } else if (aPriority != bPriority) {
            cmp = -1;
        } else {
            cmp = 0;
        }
        if (cmp != 0) {
            return cmp;
        }
        // Equal priorities sort in ascending order; for example, orders 3 and 7 give -4, so the
        // earlier item comes first.
        return a.order - b.order;
    };
    /**
     * Keyed by reference identity, so equal but distinct objects get separate entries.
     */
    public final IdentityHashMap<Object, Integer> indexByIdentity = new IdentityHashMap<>();
    public final ArrayList pending = new ArrayList();
    public final ArrayList ready = new ArrayList();

    public static final class PrioritizedItem {
        public final Object item;
        public final int order;
        public final int priority;

        public PrioritizedItem(Object item, int order, Integer priority) {
            this.item = item;
            this.order = order;
            // A null priority becomes -1, so an unprioritized item sorts after any item with
            // priority 0 or more.
            this.priority = priority != null ? priority : -1;
        }
    }
}

/*
 * Holds a LockFreeLinkedListNode as a marker object; toString prints "Removed[", then the node's
 * own text, then "]".
 */
package app.core;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemovedItem {
    public final LockFreeLinkedListNode item;

    public RemovedItem(LockFreeLinkedListNode asyncLoader) {
        this.item = asyncLoader;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Removed[");
        stringBuilder.append(this.item);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}

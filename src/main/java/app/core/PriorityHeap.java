/*
 * Binary min-heap kept in an array, where each node records its heap and its slot index so it can
 * be removed from any position. enqueue appends a node and sifts it up. removeAt swaps the target
 * with the last element, repairs order either upward or downward, then detaches the node left at
 * the tail. poll removes the root under the instance lock, but enqueue, removeAt and peek take no
 * lock, so callers must serialize those themselves.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public class PriorityHeap<T extends HeapNode & Comparable<? super T>> {
    /**
     * Null until the first enqueue. Slots at or beyond the live size are null after a removal.
     */
    public T[] elements;
    /**
     * Volatile makes the latest count visible to readers, but each increment or decrement is a
     * separate read and write.
     */
    private volatile int _size;

    public final void enqueue(T node) {
        // The node is linked to this heap before it is stored, so its owner is known before it
        // becomes reachable.
        node.setHeap(this);
        T[] bufferT = this.elements;
        // Storage starts at 4 slots and doubles only when full, growing 4 to 8 to 16.
        if (bufferT == null) {
            bufferT = (T[]) new HeapNode[4];
            this.elements = bufferT;
        } else if (_size >= bufferT.length) {
            Object[] copyOf = Arrays.copyOf(bufferT, _size * 2);
            Intrinsics.checkExpressionValueIsNotNull(copyOf, "java.util.Arrays.copyOf(this, newSize)");
            bufferT = (T[]) ((HeapNode[]) copyOf);
            this.elements = bufferT;
        }
        // The node takes the first free slot, records that index, then rises until its parent is
        // not larger.
        int i = _size;
        _size = i + 1;
        bufferT[i] = node;
        node.setIndex(i);
        siftUp(i);
    }

    /**
     * Requires allocated storage and an index below the current size. The node originally at that
     * index is the one returned.
     */
    public final T removeAt(int index) {
        T[] bufferT = this.elements;
        Intrinsics.checkNotNull(bufferT);
        // After the decrement, _size is the slot of the last element, which is where the removed
        // node ends up.
        _size -= 1;
        // Removing the last slot needs no swap and no reordering.
        if (index < _size) {
            swap(index, _size);
            // This is the parent of index, so index 5 has parent 2. For index 0 it evaluates to 0,
            // but the check below skips it.
            int startIndex = (index - 1) / 2;
            reorder:
            {
                if (index > 0) {
                    T moved = bufferT[index];
                    Intrinsics.checkNotNull(moved);
                    HeapNode node = moved;
                    Comparable comparable = (Comparable) node;
                    HeapNode startNode = bufferT[startIndex];
                    Intrinsics.checkNotNull(startNode);
                    // If the element moved in from the tail is smaller than its parent it can only
                    // travel upward, so sifting down is skipped.
                    if (comparable.compareTo(startNode) < 0) {
                        swap(index, startIndex);
                        siftUp(startIndex);
                        // Moved up past its parent, so no sift-down is needed.
                        break reorder;
                    }
                }
                // Otherwise it sifts down. The children of i are 2i+1 and 2i+2, so slot 1 has
                // children 3 and 4. Only slots below the decremented size count, which keeps the
                // removed node out of the comparison.
                while (true) {
                    int leftIndex = (2 * index) + 1;
                    if (leftIndex >= _size) {
                        break;
                    }
                    T[] currentElements = this.elements;
                    Intrinsics.checkNotNull(currentElements);
                    T[] buffer = currentElements;
                    int minIndex = leftIndex;
                    int rightIndex = leftIndex + 1;
                    if (rightIndex < _size) {
                        T right = buffer[rightIndex];
                        Intrinsics.checkNotNull(right);
                        Object rightObject = right;
                        Comparable rightComparable = (Comparable) rightObject;
                        HeapNode minNode = buffer[minIndex];
                        Intrinsics.checkNotNull(minNode);
                        if (rightComparable.compareTo(minNode) < 0) {
                            minIndex = rightIndex;
                        }
                    }
                    T current = buffer[index];
                    Intrinsics.checkNotNull(current);
                    Object currentObject = current;
                    Comparable currentComparable = (Comparable) currentObject;
                    HeapNode smallestChild = buffer[minIndex];
                    Intrinsics.checkNotNull(smallestChild);
                    // Ties end the descent, so a node equal to its smaller child stays where it
                    // is.
                    if (currentComparable.compareTo(smallestChild) <= 0) {
                        break;
                    }
                    swap(index, minIndex);
                    index = minIndex;
                }
            }
        }
        T[] tailBuffer = this.elements;
        Intrinsics.checkNotNull(tailBuffer);
        // The removed node now sits at _size, either swapped there or already last. Its heap and
        // index are reset and the slot is cleared.
        T last = tailBuffer[_size];
        Intrinsics.checkNotNull(last);
        HeapNode result = last;
        result.setHeap(null);
        result.setIndex(-1);
        tailBuffer[_size] = null;
        return (T) result;
    }

    /**
     * Returns null when empty. Otherwise it removes and returns the root while holding this
     * instance's monitor.
     */
    public final T poll() {
        T t;
        synchronized (this) {
            t = _size > 0 ? (T) removeAt(0) : null;
        }
        return t;
    }

    public final void siftUp(int fromIndex) {
        // Walks parent links, for example 6 to 2 to 0, and stops once a parent compares less than
        // or equal to its child.
        for (int i = fromIndex; i > 0; i = (i - 1) / 2) {
            T[] bufferT = this.elements;
            Intrinsics.checkNotNull(bufferT);
            int parentIndex = (i - 1) / 2;
            T parentItem = bufferT[parentIndex];
            Intrinsics.checkNotNull(parentItem);
            HeapNode parent = parentItem;
            Comparable comparable = (Comparable) parent;
            HeapNode child = bufferT[i];
            Intrinsics.checkNotNull(child);
            if (comparable.compareTo(child) <= 0) {
                return;
            }
            swap(i, parentIndex);
        }
    }

    /**
     * Both slots must be filled. Each moved node's stored index is updated to its new slot.
     */
    public final void swap(int i, int j) {
        T[] bufferT = this.elements;
        Intrinsics.checkNotNull(bufferT);
        T itemJ = bufferT[j];
        Intrinsics.checkNotNull(itemJ);
        HeapNode node0 = itemJ;
        HeapNode node1 = bufferT[i];
        Intrinsics.checkNotNull(node1);
        bufferT[i] = (T) node0;
        bufferT[j] = (T) node1;
        node0.setIndex(i);
        node1.setIndex(j);
    }

    /**
     * Returns the root without removing it. The result is null if nothing was ever enqueued or the
     * heap has been emptied, because the last removal clears slot 0.
     */
    public final T peek() {
        T[] bufferT = this.elements;
        return bufferT != null ? bufferT[0] : null;
    }

    public final boolean isEmpty() {
        return _size == 0;
    }
}

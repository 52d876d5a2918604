// Stand-in for kotlinx-coroutines' ThreadSafeHeapNode, renamed into app.core: the served one is tied to the served
// ThreadSafeHeap, while PriorityHeap (the app's copy of that heap) keeps its nodes through this.
package app.core;

public interface HeapNode {
    void setHeap(PriorityHeap<?> heap);

    void setIndex(int index);
}

/*
 * Pairs a coroutine context with an object array of fixed capacity and a fill count.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

public final class ContextBuffer {

    public final CoroutineContext context;
    public Object[] slots;
    /**
     * This starts at zero, and the array is never grown here.
     */
    public int size;

    public ContextBuffer(CoroutineContext context,
                         int capacity) {
        this.context = context;
        this.slots = new Object[capacity];
    }
}

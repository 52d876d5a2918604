/*
 * Tracks a position in an int array; hasNext stays true while index is below the array length.
 */
package app.core;

public final class IntArrayIterator2 extends ArrayIterator {
    public final int[] array;
    /**
     * Starts at 0, so hasNext on an empty array is false from the start.
     */
    public int index;

    public IntArrayIterator2(int[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }
}

/*
 * Kotlin IntIterator over an int array, reading positions from index 0 upward.
 */
package app.core;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntArrayIterator extends IntIterator {

    public int index;
    public final int[] values;

    public IntArrayIterator(int[] iArr) {
        this.values = iArr;
    }

    @Override
    public final int nextInt() {
        try {
            int[] iArr = this.values;
            int i = this.index;
            this.index = i + 1;
            return iArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Rolling back keeps index at the array length, so hasNext stays false and further
            // calls throw again; with two values, the third call throws and index remains 2.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.values.length;
    }
}

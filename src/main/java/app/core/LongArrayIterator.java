/*
 * Iterates a long array in order from index 0 without boxing. nextLong advances index before it
 * reads. Past the end, it undoes that step and throws NoSuchElementException, so index stays at
 * the array length and hasNext stays false.
 */
package app.core;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

public final class LongArrayIterator extends LongIterator {

    public final long[] values;

    public int index;

    public LongArrayIterator(long[] values) {
        this.values = values;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.values.length;
    }

    @Override
    public final long nextLong() {
        try {
            long[] array = this.values;
            int i = this.index;
            this.index = i + 1;
            return array[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}

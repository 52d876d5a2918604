/*
 * Walks a float array from index 0 for Kotlin's FloatIterator, and hasNext compares the cursor
 * with the array length.
 */
package app.core;

import kotlin.collections.FloatIterator;

import java.util.NoSuchElementException;

public final class FloatArrayIterator extends FloatIterator {

    public int index;
    public final float[] array;

    public FloatArrayIterator(float[] array) {
        this.array = array;
    }

    @Override
    public final float nextFloat() {
        try {
            float[] values = this.array;
            int current = this.index++;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // The cursor has already been advanced, so it is stepped back before the error becomes
            // a NoSuchElementException; hasNext then stays false, and further calls keep throwing.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }
}

/*
 * Walks a short[] from index 0 upward, one element per nextShort call. The index is public and
 * mutable, so external writes change where iteration resumes.
 */
package app.core;

import kotlin.collections.ShortIterator;

import java.util.NoSuchElementException;

/** Iterator that iterates over an array of {@code short}. */
public final class ShortArrayIterator extends ShortIterator {
  public final short[] array;
  public int index;

  public ShortArrayIterator(short[] array) {
    this.array = array;
  }

  @Override
  public final short nextShort() {
    try {
      // The index is advanced before the read can fail.
      return array[index++];
    } catch (ArrayIndexOutOfBoundsException e) {
      // The index is rolled back so it stays at array.length after a failed call, and hasNext
      // keeps returning false.
      index--;
      throw new NoSuchElementException(e.getMessage());
    }
  }

  @Override
  public final boolean hasNext() {
    return index < array.length;
  }
}

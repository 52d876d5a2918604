/*
 * Iterator base that works only on ShortArrayIterator instances. next() casts this, reads its
 * index and array, returns the boxed current short and advances, while remove() always throws.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ReadOnlyShortIterator implements Iterator {

	@Override
	public final Object next() {
		// kotlin's ShortIterator copy reads the array iterator's state; the cast goes through Iterator
		ShortArrayIterator iterator = (ShortArrayIterator) (Iterator) this;
		int oldValue = iterator.index;
		short[] myArray = iterator.array;
		// Reading past the end throws with the index as the message, for example index 3 on a
		// 3-element array.
		if (oldValue >= myArray.length) {
			throw new NoSuchElementException(String.valueOf(iterator.index));
		}
		iterator.index = oldValue + 1;
		return Short.valueOf(myArray[oldValue]);
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}

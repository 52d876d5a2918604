/*
 * Bidirectional list iterator over positions 0 to size-1 whose elements come from the subclass's
 * getItem. The index field is a cursor between elements: next reads getItem(index) and moves
 * right, while previous moves left and then reads. Calling next and then previous therefore
 * returns the same element twice.
 */
package app.core;

import com.google.common.collect.UnmodifiableListIterator;

import java.util.NoSuchElementException;

public abstract class ArrayIterator2<E>
  extends UnmodifiableListIterator<E>
{
  public final int size;
  /**
   * Cursor position; with size 3 and index 3, hasNext is false, and previous returns getItem(2)
   * and leaves index at 2.
   */
  public int index;
  
  public ArrayIterator2(int size, int position)
  {
    AppUtils.checkIndex(position, size);
    this.size = size;
    this.index = position;
  }
  
  public abstract E getItem(int index);
  
  @Override
  public final boolean hasNext()
  {
    return this.index < this.size;
  }
  
  @Override
  public final boolean hasPrevious()
  {
    return this.index > 0;
  }
  
  @Override
  public final E next()
  {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    int i = this.index;
    this.index = (i + 1);
    return (E)getItem(i);
  }
  
  @Override
  public final int nextIndex()
  {
    return this.index;
  }
  
  @Override
  public final E previous()
  {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    int i = this.index - 1;
    this.index = i;
    return (E)getItem(i);
  }
  
  @Override
  public final int previousIndex()
  {
    return this.index - 1;
  }
}

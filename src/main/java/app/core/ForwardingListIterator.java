/*
 * Adds backward traversal to a transforming iterator: index queries and hasPrevious go to the
 * wrapped ListIterator unchanged, previous() passes each element through transform, and set and
 * add throw by default.
 */
package app.core;

import java.util.ListIterator;

public abstract class ForwardingListIterator<F, T> extends TransformingIterator<F, T>
    implements ListIterator<T> {
  public ForwardingListIterator(ListIterator<? extends F> delegate) {
    super(delegate);
  }

  @Override
  public final boolean hasPrevious() {
    return ((ListIterator<?>) delegate).hasPrevious();
  }

  @Override
  public final T previous() {
    return transform(((ListIterator<F>) delegate).previous());
  }

  @Override
  public final int nextIndex() {
    return ((ListIterator<?>) delegate).nextIndex();
  }

  @Override
  public final int previousIndex() {
    return ((ListIterator<?>) delegate).previousIndex();
  }

  /**
   * Not final, unlike add, so a subclass may support replacing elements.
   */
  @Override
  public void set(T element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(T element) {
    throw new UnsupportedOperationException();
  }
}

/*
 * A generic source of one value of type T, obtained through getValue.
 */
package app.core;

public interface ValueProvider<T>
{
  T getValue();
}

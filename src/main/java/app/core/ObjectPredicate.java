/*
 * Declares a one-argument boolean test whose result callers may ignore, and redeclares equals with
 * a nullable argument.
 */
package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

public interface ObjectPredicate<T> {
  @CanIgnoreReturnValue
  boolean apply(T input);

  @Override
  boolean equals(@CheckForNull Object object);
}

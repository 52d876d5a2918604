/*
 * An empty abstract base marked Error Prone @Immutable, so its subclasses are checked for
 * immutability.
 */
package app.core;

import com.google.errorprone.annotations.Immutable;

@Immutable
public abstract class ImmutableMarker3
{
}

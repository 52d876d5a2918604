/*
 * An empty marker interface annotated Immutable, so Error Prone's immutability check applies to
 * the types that implement it.
 */
package app.core;

import com.google.errorprone.annotations.Immutable;

@Immutable
public interface ImmutableMarker2 /* empty */ {
}

/*
 * Generic marker interface with no members, used only as a type tag.
 */
package app.core;

public interface TypedMarker<T> {}

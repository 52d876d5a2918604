/*
 * Adds no members of its own, only a type parameter T over Callback2.
 */
package app.core;

public interface TypedCallback<T> extends Callback2 {

}

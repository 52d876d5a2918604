/*
 * An Observer of Object that declares no members of its own, relying fully on the interface.
 */
package app.core;

public final class ObjectPlaceholderA implements Observer<Object> {
}

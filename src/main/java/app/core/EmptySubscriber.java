/*
 * An Observer over any object type that declares no members of its own.
 */
package app.core;

public final class EmptySubscriber implements Observer<Object> {

}

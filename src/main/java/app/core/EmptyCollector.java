/*
 * Implements Observer over Object and declares no members of its own.
 */
package app.core;

public final class EmptyCollector implements Observer<Object> {
}

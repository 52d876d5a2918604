/*
 * An empty implementation of Container over Object, with no members of its own.
 */
package app.core;

public final class NullCollector implements Container<Object> {
}

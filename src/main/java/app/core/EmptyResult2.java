package app.core;

/**
 * Empty final implementation of Container over Object that declares no members.
 */
public final class EmptyResult2 implements Container<Object> {
}

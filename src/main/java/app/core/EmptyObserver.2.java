package app.core;

/**
 * Adds no members of its own; all behaviour comes from Observer.
 */
public final class EmptyObserver implements Observer<Object> {
}

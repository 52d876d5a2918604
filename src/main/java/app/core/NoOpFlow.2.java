package app.core;

/**
 * Adds no members; everything comes from Flow's defaults.
 */
public final class NoOpFlow implements Flow<Object> {
}

package app.core;

/**
 * Declares no members of its own beyond the collector type it names.
 */
public final class EmptyEmitter implements Flow<Flow<Object>> {
}

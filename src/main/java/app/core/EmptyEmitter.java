package app.core;

/**
 * Declares no members of its own beyond the FlowCollector type it names.
 */
public final class EmptyEmitter implements FlowCollector<ValueFlow<Object>> {
}

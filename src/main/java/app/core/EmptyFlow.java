package app.core;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Adds no members of its own; all behaviour comes from FlowCollector.
 */
public final class EmptyFlow implements FlowCollector<Object> {
}

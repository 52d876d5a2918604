package app.core;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * No members, so it relies entirely on what FlowCollector itself provides.
 */
public final class EmptyObjectSource implements FlowCollector<Object> {
}

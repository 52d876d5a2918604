package app.core;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Declares no members of its own beyond the FlowCollector type it names.
 */
public final class EmptyEmitter implements FlowCollector<ValueFlow<Object>> {
}

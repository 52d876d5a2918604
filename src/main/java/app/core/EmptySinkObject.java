package app.core;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Implements FlowCollector<Object> and declares no members of its own.
 */
public final class EmptySinkObject implements FlowCollector<Object>{
}

package app.core;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmptyCollector2 implements FlowCollector<Object> {
}

package app.core;

import com.google.common.graph.Traverser;

/**
 * Traverser over arbitrary objects.
 */
public final class ObjectTraverser extends Traverser<Object> {
}

/*
 * Callable property description that also reports whether it is lateinit or const.
 */
package app.core;

import kotlin.reflect.KCallable;

public interface PropertyInfo<V> extends KCallable<V> {

    boolean isLateinit();

    boolean isConst();

    public interface ReadablePropertyInfo<V> extends FunctionMember<V> {
    }
}

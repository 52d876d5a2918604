/*
 * Readable property that can also be invoked as a function, exposing its getter and delegate
 * object.
 */
package app.core;

import kotlin.jvm.functions.Function0;

public interface PropertyDelegate<V> extends PropertyInfo<V>, Function0<V> {

    PropertyGetter<V> getGetter();

    Object getDelegate();

    interface PropertyGetter<V> extends PropertyInfo.ReadablePropertyInfo<V>, Function0<V> {}
}

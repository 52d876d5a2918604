/*
 * Combines readable property info with a two-argument Kotlin function from D and E to V, plus
 * getter and delegate access.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public interface Getter<D, E, V> extends PropertyInfo<V>, Function2<D, E, V> {

    PropertyGetter<D, E, V> getGetter();

    Object getDelegate(D thisRef, E property);

    interface PropertyGetter<D, E, V> extends PropertyInfo.ReadablePropertyInfo<V>, Function2<D, E, V> {
    }
}

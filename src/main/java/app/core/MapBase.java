/*
 * Abstract Map base declaring nothing; concrete subclasses implement all abstract Map methods.
 */
package app.core;

import java.util.Map;

public abstract class MapBase<K, V> implements Map<K, V> {
}

/*
 * A read-only Map.Entry base: subclasses supply only the key and value, and equality, hashing and
 * the string form are derived from those two accessors, so entries compare equal to any other
 * Map.Entry holding equal contents.
 */
package app.core;

import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
            return AppUtils.equalsNullable(this.getKey(), that.getKey())
                    && AppUtils.equalsNullable(this.getValue(), that.getValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        K k = getKey();
        V v = getValue();
        // The key and value hashes, with null counting as 0, are XORed as Map.Entry requires, e.g.
        // key hash 6 and value hash 3 give 5.
        return ((k == null) ? 0 : k.hashCode()) ^ ((v == null) ? 0 : v.hashCode());
    }

    /**
     * Returns the entry's key followed by "=" and the entry's value.
     *
     * @return a String representation of this map entry
     */
    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}

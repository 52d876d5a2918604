/*
 * Narrows Multimap's collection-returning lookups to List, so the values under a key come back as
 * an ordered sequence that can hold duplicates.
 */
package app.core;

import com.google.common.collect.Multimap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckForNull;

// A copy of guava's ListMultimap: BaseMultimap is guava's Multimap.
public interface ListMultimap<K, V> extends Multimap<K, V> {
    List<V> get(K key);

    @CanIgnoreReturnValue
    List<V> removeAll(@CheckForNull Object key);

    @CanIgnoreReturnValue
    List<V> replaceValues(K key, Iterable<? extends V> values);
}

package app.core;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.List;

import javax.annotation.CheckForNull;

public interface ListMultimap<K, V> extends BaseMultimap<K, V> {
    List<V> get(K key);

    @CanIgnoreReturnValue
    List<V> removeAll(@CheckForNull Object key);

    @CanIgnoreReturnValue
    List<V> replaceValues(K key, Iterable<? extends V> values);
}

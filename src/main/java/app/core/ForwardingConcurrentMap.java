/*
 * Passes the four atomic ConcurrentMap operations straight to the delegate, so their atomicity and
 * null handling are exactly the delegate's; the remaining Map methods come from ForwardingMap, and
 * subclasses supply only delegate().
 */
package app.core;

import com.google.common.collect.ForwardingMap;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ConcurrentMap;

import javax.annotation.CheckForNull;

public abstract class ForwardingConcurrentMap<K, V> extends ForwardingMap<K, V>
    implements ConcurrentMap<K, V> {

  @CheckForNull
  @CanIgnoreReturnValue
  @Override
  public V putIfAbsent(K key, V value) {
    return delegate().putIfAbsent(key, value);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean remove(@CheckForNull Object key, @CheckForNull Object value) {
    return delegate().remove(key, value);
  }

  @CanIgnoreReturnValue
  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    return delegate().replace(key, oldValue, newValue);
  }

  @CheckForNull
  @CanIgnoreReturnValue
  @Override
  public V replace(K key, V value) {
    return delegate().replace(key, value);
  }

  /**
   * Narrowed to ConcurrentMap so the forwarding calls above reach the atomic methods without
   * casts.
   */
  @Override
  public abstract ConcurrentMap<K, V> delegate();
}

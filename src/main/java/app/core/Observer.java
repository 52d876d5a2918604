package app.core;

/**
 * Marker type of the empty observers (EmptyObserver, NoOpCollector, ...): it declares nothing.
 */
public interface Observer<T> {
}

package app.core;

/** Marker type implemented by the empty holder classes. */
public interface Converter<T> {
}

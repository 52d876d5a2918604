package app.core;

/**
 * The base interface that TypedCallback extends; no member of it is called.
 */
public interface Callback2 {
}

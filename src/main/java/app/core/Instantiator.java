package app.core;

/**
 * Creates instances of the given type.
 */
public interface Instantiator<T> {
    /**
     * May throw the reflective instantiation exceptions, which callers must handle.
     */
    T create() throws IllegalAccessException, InstantiationException;
}

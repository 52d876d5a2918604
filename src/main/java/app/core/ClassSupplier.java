package app.core;

/** A {@link ResourceProvider} that reports the type it supplies. */
public interface ClassSupplier extends ResourceProvider {
    /** Returns the type supplied by this supplier. */
    Class<?> getType();
}

package app.core;

/** Supplies a resource; ClassSupplier adds the type it supplies. */
public interface ResourceProvider {
}

package app.core;

/** Holds a byte string that identifies content of type T. */
public class BytesContainer<T> {
    public final ImmutableBytes bytes;

    public BytesContainer(ImmutableBytes bytes) {
        this.bytes = bytes;
    }
}

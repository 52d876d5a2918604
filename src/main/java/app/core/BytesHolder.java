/*
 * Fixes the byte container's type parameter to ContentType and passes the wrapped bytes straight
 * to the parent constructor.
 */
package app.core;

public final class BytesHolder extends BytesContainer<ContentType> {
    public BytesHolder(ImmutableBytes immutableBytes) {
        super(immutableBytes);
    }
}

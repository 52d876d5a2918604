/*
 * Wraps a copy of a byte array and compares, hashes and prints it by content. equals and hashCode
 * both use the Arrays content methods, so two instances with the same bytes are equal and have the
 * same hash code. toString shows the bytes as hex inside Bytes(...).
 */
package app.core;

import com.google.errorprone.annotations.Immutable;

import java.util.Arrays;
import java.util.Objects;

@Immutable
public final class ImmutableBytes {
    public final byte[] bytes;

    /**
     * Copies only the first length bytes. A length above data.length throws from arraycopy, and a
     * negative length throws NegativeArraySizeException.
     */
    public ImmutableBytes(byte[] data, int length) {
        byte[] copy = new byte[length];
        this.bytes = copy;
        System.arraycopy(data, 0, copy, 0, length);
    }

    public static ImmutableBytes wrap(byte[] data) {
        // A null array is rejected with a message; otherwise the whole array is copied.
        Objects.requireNonNull(data, "data must be non-null");
        return new ImmutableBytes(data, data.length);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ImmutableBytes)) {
            return false;
        }
        return Arrays.equals(((ImmutableBytes) obj).bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Bytes(");
        sb.append(HexUtil.encode(this.bytes));
        sb.append(")");
        return sb.toString();
    }
}

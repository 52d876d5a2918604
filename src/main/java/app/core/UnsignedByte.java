/*
 * Wraps a byte that sorts and prints as 0–255, while equals and hashCode use the raw signed value.
 * So 0xFF sorts above 0x01 and prints "255", yet its hashCode is -1.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {

    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final int compareTo(Object obj) {
        return Intrinsics.compare(this.value & 255, ((UnsignedByte) obj).value & 255);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 255);
    }
}

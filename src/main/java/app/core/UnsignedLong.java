/*
 * Wraps a 64-bit value read as unsigned: equality and hashing use the raw bits, while ordering and
 * decimal text treat negative longs as values from 2^63 up to 2^64-1.
 */
package app.core;

import kotlin.text.CharsKt;

public final class UnsignedLong implements Comparable {
    public final long value;
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedLong) && this.value == ((UnsignedLong) obj).value;
    }
    @Override
    public final int hashCode() {
        long j = this.value;
        return (int) (j ^ (j >>> 32));
    }
    @Override
    public final String toString() {
        String l;
        long j = this.value;
        if (j >= 0) {
            CharsKt.checkRadix(10);
            l = Long.toString(j, 10);
            AppUtils.checkNotNull(l, "toString(this, checkRadix(radix))");
        } else {
            long j2 = 1;
            // Unsigned division by 10: shift right without sign, divide, shift back. For -1,
            // meaning 2^64-1, this gives 1844674407370955160 with remainder 15, which the next
            // step corrects to 1844674407370955161 and 5.
            long j3 = ((j >>> j2) / 10) << j2;
            long j4 = j - (10 * j3);
            if (j4 >= 10) {
                j4 -= 10;
                j3 += j2;
            }
            CharsKt.checkRadix(10);
            String l2 = Long.toString(j3, 10);
            AppUtils.checkNotNull(l2, "toString(this, checkRadix(radix))");
            CharsKt.checkRadix(10);
            String l3 = Long.toString(j4, 10);
            AppUtils.checkNotNull(l3, "toString(this, checkRadix(radix))");
            l = AppUtils.concat(l2, l3);
        }
        return l;
    }
    public UnsignedLong(long j) {
        this.value = j;
    }
    @Override
    public final int compareTo(Object obj) {
        // Flipping the sign bit maps unsigned order onto signed order, so -1 compares above 1.
        long j = ((UnsignedLong) obj).value ^ 0x8000000000000000L;
        long j2 = this.value ^ 0x8000000000000000L;
        return j2 < j ? -1 : j2 == j ? 0 : 1;
    }
}

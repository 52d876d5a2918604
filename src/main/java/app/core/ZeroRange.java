/*
 * Stateless range value with fixed hashCode, equals and toString, so it acts as one constant.
 */
package app.core;

import java.util.Objects;

// The empty range 0.0..0.0; all instances are equal.
public final class ZeroRange {
    @Override
    public final int hashCode() {
        // Double 0.0 hashes to 0, so this is 0 * 31 + 0 = 0.
        return Double.valueOf(0.0d).hashCode() * 31 + Double.valueOf(0.0d).hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any other type gives false.
        boolean z = obj instanceof ZeroRange;
        if (!z) {
            return false;
        }
        ZeroRange zeroRange = (ZeroRange) obj;
        Objects.requireNonNull(zeroRange);
        Objects.requireNonNull(zeroRange);
        return true;
    }

    @Override
    public final String toString() {
        return "0.0..0.0";
    }
}

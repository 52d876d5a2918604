/*
 * Mutable holder of three ints with value equality. Two instances are equal only when they have
 * the same class and all three fields match.
 */
package app.core;

public final class IntTriple {
    public int a;
    public int b;
    public int c;

    public IntTriple(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IntTriple intTriple = (IntTriple) o;
        if (a != intTriple.a) return false;
        if (b != intTriple.b) return false;
        return c == intTriple.c;
    }

    @Override
    public int hashCode() {
        // Fields are combined in order, so (1,2,3) gives (31+2)*31+3 = 1026. The fields must stay
        // unchanged while the object is used as a hash key.
        return ((a * 31) + b) * 31 + c;
    }
}

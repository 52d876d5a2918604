/*
 * A hash key made of three strings. Equality compares all three, and the hash is computed once and
 * then cached.
 */
package app.core;

public final class TripleKey {
    public String first;
    public String second;
    public String third;
    /**
     * -1 marks a hash not yet computed. A real hash of -1 is recomputed on every call.
     */
    public int cachedHash = -1;

    public TripleKey(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof TripleKey)) {
            return false;
        } else {
            TripleKey way = (TripleKey)obj;
            // A null field in either key makes this throw instead of returning false.
            return this.first.equals(way.first) && this.second.equals(way.second) && this.third.equals(way.third);
        }
    }

    public int hashCode() {
        if (this.cachedHash == -1) {
            // Equal components cancel in the XOR. For example, ("a", "a", "b") hashes like "b".
            this.cachedHash = this.first.hashCode() ^ this.second.hashCode() ^ this.third.hashCode();
        }

        return this.cachedHash;
    }
}

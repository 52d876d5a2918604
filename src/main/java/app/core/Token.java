package app.core;

/**
 * The token a KeyHandle is keyed by: tokens with equal ids are equal, so KeyHandle's hash (from
 * the id) agrees with its equals.
 */
public final class Token {
    public final Object id;

    public Token(Object id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Token && id.equals(((Token) obj).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

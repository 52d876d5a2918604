package app.core;

/** Starts a StringBuilder with a prefix. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}

/*
 * Holds shared marker values and a helper that always throws.
 */
package app.core;

public final class Constants {
    public static final TextValue REHASH_SYMBOL = new TextValue("REHASH");

    public static final ValueWrapper TRUE_VALUE = new ValueWrapper(Boolean.TRUE);

    public static final ValueWrapper NULL_VALUE = new ValueWrapper(null);

    /**
     * The declared Void return never happens, because the method always throws
     * UnsupportedOperationException.
     */
    public static final Void notImplemented() {
        throw new UnsupportedOperationException("not implemented");
    }
}

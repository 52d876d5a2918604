/*
 * A mutable long holder starting at zero; each instance is separate.
 */
package app.core;

public final class LongHolder {
    public long value = 0;
}

/*
 * Exposes an int mask and an int value, each read through its own accessor.
 */
package app.core;

public interface MaskedValue {
    int getMask();
    public int getValue();
}

/*
 * Wraps a string; toString returns it unchanged, null included.
 */
package app.core;

public final class TextValue {

    public final String value;

    public TextValue(String s) {
        this.value = s;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}

package app.core;

/** A constant wrapping one value (which may be null). */
public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}

package app.core;

public final class NothingFlow implements Flow<Object> {
    @Override
    public final Object emit(Object value, Continuation continuation) {
        // throw null raises a NullPointerException, so nothing is ever emitted.
        throw null;
    }
}

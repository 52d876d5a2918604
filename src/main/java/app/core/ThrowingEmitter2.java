package app.core;

public final class ThrowingEmitter2 implements Flow<Object> {
    @Override
    public final Object emit(Object obj, Continuation frame) {
        throw null;
    }
}

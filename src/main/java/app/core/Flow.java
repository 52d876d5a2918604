package app.core;

/**
 * A collector of emitted values (the shape of kotlinx FlowCollector). By default a value is
 * dropped and Unit returned at once; implementers override emit to do otherwise.
 */
public interface Flow<T> {
    default Object emit(T value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

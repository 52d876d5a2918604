package app.core;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class MappingIterator extends TransformingIterator<Object, Object> {
    public final Function1 mapper;

    public MappingIterator(Iterator iterator, Function1 mapper) {
        super(iterator);
        this.mapper = mapper;
    }

    @Override
    public final Object transform(Object obj) {
        // The mapper is a Kotlin function: invoke is its apply.
        return mapper.invoke(obj);
    }
}

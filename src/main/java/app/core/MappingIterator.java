package app.core;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;

public final class MappingIterator extends AbstractIterator<Object, Object> {
    public final Function1 mapper;

    public MappingIterator(Iterator iterator, Function1 mapper) {
        super(iterator);
        this.mapper = mapper;
    }

    @Override
    public final Object transform(Object obj) {
        return mapper.apply(obj);
    }
}

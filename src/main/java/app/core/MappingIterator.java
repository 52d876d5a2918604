package app.core;

import java.util.Iterator;

public final class MappingIterator extends AbstractIterator<Object, Object> {
    public final Mapper mapper;

    public MappingIterator(Iterator iterator, Mapper mapper) {
        super(iterator);
        this.mapper = mapper;
    }

    @Override
    public final Object transform(Object obj) {
        return mapper.apply(obj);
    }
}

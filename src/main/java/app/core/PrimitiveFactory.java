package app.core;

import com.google.crypto.tink.PrimitiveSet;
import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

public final class PrimitiveFactory implements PrimitiveWrapper {
    public static final PrimitiveFactory INSTANCE = new PrimitiveFactory();

    @Immutable
    public static final class Primitive implements WrappedPrimitive {
    }

    @Override
    public final Object wrap(PrimitiveSet primitives) throws GeneralSecurityException {
        if (primitives.b == null) {
            throw new GeneralSecurityException("no primary in primitive set");
        }
        Iterator iterator = primitives.a().iterator();
        while (iterator.hasNext()) {
            for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) iterator.next()) {
                WrappedPrimitive primitive = (WrappedPrimitive) entry.a;
            }
        }
        return new Primitive();
    }

    @Override
    public final Class<WrappedPrimitive> getPrimitiveClass() {
        return WrappedPrimitive.class;
    }

    @Override
    public final Class<WrappedPrimitive> getKeyClass() {
        return WrappedPrimitive.class;
    }
}

/*
 * Tink primitive wrapper singleton that accepts a primitive set only when it has a primary entry.
 * wrap goes through every entry list from getAll and casts each entry's full primitive to
 * WrappedPrimitive, so a primitive of the wrong type fails with ClassCastException. It then
 * returns a new, empty Primitive. Both class getters report WrappedPrimitive.
 */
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
        // tink 1.12.0's PrimitiveSet: the minified b is getPrimary(), a() getAll(), an entry's a getFullPrimitive().
        if (primitives.getPrimary() == null) {
            // Without a primary, the set is rejected before any entry is read.
            throw new GeneralSecurityException("no primary in primitive set");
        }
        Iterator iterator = primitives.getAll().iterator();
        while (iterator.hasNext()) {
            for (PrimitiveSet.Entry entry : (List<PrimitiveSet.Entry>) iterator.next()) {
                WrappedPrimitive primitive = (WrappedPrimitive) entry.getFullPrimitive();
            }
        }
        return new Primitive();
    }

    @Override
    public final Class<WrappedPrimitive> getPrimitiveClass() {
        return WrappedPrimitive.class;
    }

    @Override
    // app.core.PrimitiveWrapper (a copy of tink's) names this getInputPrimitiveClass.
    public final Class<WrappedPrimitive> getInputPrimitiveClass() {
        return WrappedPrimitive.class;
    }
}

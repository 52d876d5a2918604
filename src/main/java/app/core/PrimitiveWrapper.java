package app.core;

// The minified tink.c is tink 1.12.0's PrimitiveSet.
import com.google.crypto.tink.PrimitiveSet;

import java.security.GeneralSecurityException;

public interface PrimitiveWrapper<B, P> {

    P wrap(PrimitiveSet<B> primitiveSet) throws GeneralSecurityException;

    Class<B> getInputPrimitiveClass();

    Class<P> getPrimitiveClass();
}

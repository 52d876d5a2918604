package app.core;

import com.google.crypto.tink.c;

import java.security.GeneralSecurityException;

public interface PrimitiveWrapper<B, P> {

    P wrap(c<B> primitiveSet) throws GeneralSecurityException;

    Class<B> getInputPrimitiveClass();

    Class<P> getPrimitiveClass();
}

/*
 * Registers the AEAD primitive wrapper and key managers when the class is first loaded.
 */
package app.core;


import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.crypto.tink.d;

import java.security.GeneralSecurityException;

public final class TinkRegistrar {

    static {
        new LegacyAeadKeyManager();
        new AeadKeyManager();

            try {
                registerAll();
            } catch (GeneralSecurityException ex) {
                // A registration failure stops class initialization, so the class cannot be used
                // without the registrations.
                throw new ExceptionInInitializerError(ex);
            }

    }

    /**
     * Registers the primitive wrapper and, unless {@code TinkFipsUtil.a()} is true, both key managers.
     */
    public static void registerAll() throws GeneralSecurityException {
        d.g(PrimitiveWrapper.INSTANCE);

        if (TinkFipsUtil.a()) {
            return;
        }

        d.e(new LegacyAeadKeyManager(), true);
        d.e(new AeadKeyManager(), true);
    }
}

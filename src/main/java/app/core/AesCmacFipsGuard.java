/*
 * Guards AES-CMAC use against FIPS restrictions: the constructor asks the shared compatibility
 * constant whether the algorithm may run, and throws GeneralSecurityException when it may not, as
 * in FIPS mode.
 */
package app.core;

import com.google.crypto.tink.config.internal.TinkFipsUtil;
import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

@Immutable
public final class AesCmacFipsGuard implements ImmutableMarker {
    public AesCmacFipsGuard() throws GeneralSecurityException {
        if (!fipsCompatibility.isCompatible()) {
            throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
        }
    }

    public static final TinkFipsUtil.AlgorithmFipsCompatibility fipsCompatibility =
            TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_NOT_FIPS;
}

package app.core;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.Validators;

import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AesGcmCipher's key state (as tink's InsecureNonceAesGcmJce): the AES key, a per-thread
 * "AES/GCM/NoPadding" cipher, 128-bit tags, and the 12-byte IV put in front of the ciphertext.
 */
public final class AesGcmState {
    public static final ThreadLocal<Cipher> CIPHER = new ThreadLocal<Cipher>() {
        @Override
        protected Cipher initialValue() {
            try {
                return EngineFactory.CIPHER.getInstance("AES/GCM/NoPadding");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public final SecretKey key;
    public final boolean prependIv = true;

    public AesGcmState(byte[] key) throws GeneralSecurityException {
        // 16 or 32 bytes, as tink accepts for AES-GCM
        Validators.validateAesKeySize(key.length);
        this.key = new SecretKeySpec(key, "AES");
    }

    public static AlgorithmParameterSpec gcmParams(byte[] iv) {
        return new GCMParameterSpec(128, iv, 0, iv.length);
    }
}

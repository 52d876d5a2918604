/*
 * Encrypts and decrypts byte arrays with AES-GCM behind the Aead interface, using the key,
 * prependIv flag, parameter builder and shared Cipher held by AesGcmState. encrypt draws a fresh
 * 12-byte IV on each call and lays out the IV (when prependIv is set), then the ciphertext, then a
 * 16-byte tag. decrypt takes the IV from the first 12 bytes and lets the Cipher verify the tag.
 * Both directions call init, then the optional associated data, then doFinal on the same Cipher,
 * which is the order the JCE requires.
 */
package app.core;

import com.google.crypto.tink.subtle.Random;

import com.google.crypto.tink.Aead;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Objects;

import javax.crypto.Cipher;

// A copy of tink's AesGcmJce: the minified x0 is tink's Aead, its a/b encrypt/decrypt.
public final class AesGcmCipher implements Aead {
  /**
   * Key material and layout options, built once in the constructor and read by both encrypt and
   * decrypt.
   */
  public final AesGcmState cipherKey;
  
  public static final com.google.crypto.tink.config.internal.TinkFipsUtil.AlgorithmFipsCompatibility fipsCompatibility;
  
  static {
    fipsCompatibility = TinkFipsUtil.AlgorithmFipsCompatibility.ALGORITHM_REQUIRES_BORINGCRYPTO;
  }

	/**
	 * Throws when the FIPS compatibility check fails, so no instance exists in that mode.
	 */
	public AesGcmCipher(byte[] key) throws GeneralSecurityException {
		if (!this.fipsCompatibility.isCompatible()) {
			throw new GeneralSecurityException("Can not use AES-GCM in FIPS-mode, as BoringCrypto module is not available.");
		} else {
			this.cipherKey = new AesGcmState(key);
		}
	}

	@Override
	public final byte[] encrypt(final byte[] plaintext, final byte[] associatedData) throws GeneralSecurityException {
		// tink 1.12.0 names the random bytes call randBytes.
		final byte[] iv = Random.randBytes(12);
		AesGcmState state = this.cipherKey;
        Objects.requireNonNull(state);
        switch (iv.length){
            case 12:
                // 2147483619 is Integer.MAX_VALUE minus 28 (12 IV bytes plus 16 tag bytes), the
                // largest plaintext whose output length still fits in an int.
                if (plaintext.length > 2147483619) {
                    throw new GeneralSecurityException("plaintext too long");
                }

                int length = plaintext.length;

                if (state.prependIv) {
                    length += 12;
                }

                // The output holds the plaintext plus 16 tag bytes, plus 12 more when the IV is
                // prepended; for example, 100 bytes of plaintext give 128 bytes with prependIv.
                byte[] ciphertext = new byte[length + 16];

                if (state.prependIv) {
                    System.arraycopy(iv, 0, ciphertext, 0, 12);
                }

                AlgorithmParameterSpec spec = AesGcmState.gcmParams(iv);
                ((Cipher) AesGcmState.CIPHER.get()).init(Cipher.ENCRYPT_MODE, state.key, spec);

                // Null and empty associated data are handled the same way: no AAD reaches the
                // Cipher.
                if (associatedData != null) {
                    if (associatedData.length != 0) {
                        ((Cipher) AesGcmState.CIPHER.get()).updateAAD(associatedData);
                    }
                }

                int offset; //偏移量
                offset = state.prependIv ? 12 : 0;

                // Writes the ciphertext and tag right after the IV slot; r is the number of bytes
                // written, which must be the plaintext length plus 16.
                int r = ((Cipher) AesGcmState.CIPHER.get()).doFinal(plaintext, 0, plaintext.length, ciphertext, offset);
                if (r != plaintext.length + 16) {
                    int n = r - plaintext.length;
                    throw new GeneralSecurityException(String.format("encryption failed; GCM tag must be %s bytes, but got only %s bytes", Integer.valueOf(16), Integer.valueOf(n)));
                } else {
                    return ciphertext;
                }

            default:
                throw new GeneralSecurityException("iv is wrong size");
        }
	}

	@Override
	public final byte[] decrypt(final byte[] ciphertext, final byte[] associatedData) throws GeneralSecurityException {
    	final byte[] iv = Arrays.copyOf(ciphertext, 12);
    	AesGcmState state = this.cipherKey;
        Objects.requireNonNull(state);
        switch (iv.length) {
            case 12:

                // 28 is the IV plus the tag, the least a valid message can hold when the IV is
                // prepended; 16 is the tag alone.
                if (ciphertext.length < (state.prependIv ? 28 : 16)) {
                    throw new GeneralSecurityException("ciphertext too short");
                } else if (state.prependIv && !ByteBuffer.wrap(iv).equals(ByteBuffer.wrap(ciphertext, 0, 12))) {
                    throw new GeneralSecurityException("iv does not match prepended iv");
                } else {
                    AlgorithmParameterSpec spec = AesGcmState.gcmParams(iv);
                    ((Cipher) AesGcmState.CIPHER.get()).init(Cipher.DECRYPT_MODE, state.key, spec);

                    if (associatedData != null) {
                        if (associatedData.length != 0) {
                            ((Cipher) AesGcmState.CIPHER.get()).updateAAD(associatedData);
                        }
                    }

                    // Skips the leading IV when prependIv is set, so only the ciphertext and tag
                    // reach doFinal.
                    int inputOffset = state.prependIv ? 12 : 0;
                    int inputLength;
                    inputLength = state.prependIv ? ciphertext.length - 12 : ciphertext.length;

                    // doFinal checks the tag against the key, IV and associated data, and throws a
                    // GeneralSecurityException subclass on a mismatch, so altered input never
                    // yields plaintext.
                    return ((Cipher) AesGcmState.CIPHER.get()).doFinal(ciphertext, inputOffset, inputLength);
                }
            default:
                throw new GeneralSecurityException("iv is wrong size");
        }
	}
}

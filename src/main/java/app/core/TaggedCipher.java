/*
 * Authenticated encryption built as encrypt-then-MAC over a separate cipher and Mac. The MAC
 * covers the associated data, the ciphertext and an eight-byte big-endian bit length of the
 * associated data, and its tag is appended to the ciphertext. Decryption splits off the last
 * tagLength bytes and verifies them before decrypting, so a mismatch throws before any plaintext
 * is produced. tagLength must equal the Mac's output length.
 */
package app.core;

import com.google.crypto.tink.subtle.Bytes;

import com.google.crypto.tink.Mac;

import com.google.crypto.tink.subtle.IndCpaCipher;

import com.google.crypto.tink.Aead;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class TaggedCipher implements Aead {
    public final IndCpaCipher cipher;
    public final Mac mac;
    public final int tagLength;

    public TaggedCipher(IndCpaCipher cipher, Mac mac, int tagLength) {
        this.cipher = cipher;
        this.mac = mac;
        this.tagLength = tagLength;
    }

    // A copy of tink's EncryptThenAuthenticate: Aead's members are encrypt/decrypt, Mac's computeMac/verifyMac.
    @Override
    public byte[] encrypt(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
        byte[] ciphertext = cipher.encrypt(plaintext);
        // Null associated data is treated as empty, so its length block encodes zero.
        byte[] scratch = (aad == null) ? new byte[0] : aad;
        byte[] lengthBlock = Arrays.copyOf(
                ByteBuffer.allocate(8).putLong((long) scratch.length * 8L).array(), 8);
        byte[] tag = mac.computeMac(Bytes.concat(scratch, ciphertext, lengthBlock));
        return Bytes.concat(ciphertext, tag);
    }

    @Override
    public byte[] decrypt(byte[] envelope, byte[] aad) throws GeneralSecurityException {
        // An envelope shorter than the tag is rejected before any slicing.
        if (envelope.length < tagLength) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        byte[] ct = Arrays.copyOfRange(envelope, 0, envelope.length - tagLength);
        byte[] tag = Arrays.copyOfRange(envelope, envelope.length - tagLength, envelope.length);
        byte[] scratch = (aad == null) ? new byte[0] : aad;
        byte[] lengthBlock = Arrays.copyOf(
                ByteBuffer.allocate(8).putLong((long) scratch.length * 8L).array(), 8);
        mac.verifyMac(tag, Bytes.concat(scratch, ct, lengthBlock));
        // Decryption happens only after verifyMac has returned without throwing.
        return cipher.decrypt(ct);
    }
}

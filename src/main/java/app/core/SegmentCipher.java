/*
 * Encrypts and decrypts data one segment at a time between ByteBuffers and supplies a header.
 * Decryption also takes associated data, and both directions may fail with
 * GeneralSecurityException.
 */
package app.core;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public interface SegmentCipher {

    void encryptSegment(
            final ByteBuffer bb, 
            final ByteBuffer toMe) 
            throws GeneralSecurityException;

    void decryptSegment(
            final ByteBuffer bb,
            final ByteBuffer associatedData,
            final ByteBuffer toMe) 
            throws GeneralSecurityException;

    ByteBuffer getHeader();
}

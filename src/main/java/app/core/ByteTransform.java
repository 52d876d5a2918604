/*
 * Declares one operation that turns a byte array and an int into a byte array, and may fail with a
 * GeneralSecurityException.
 */
package app.core;

import com.google.errorprone.annotations.Immutable;

import java.security.GeneralSecurityException;

@Immutable
public interface ByteTransform {
    byte[] transform(byte[] data, int value) throws GeneralSecurityException;
}

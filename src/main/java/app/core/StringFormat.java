package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for the ad SDK log lines and for request signatures.
 */
public final class StringFormat {

    /**
     * Appends text to a log line that the caller has started.
     */
    public static void append(StringBuilder builder, String text) {
        builder.append(text);
    }

    /**
     * Appends a trace step to a log line that the caller has started.
     */
    public static void appendTrace(StringBuilder builder, String text) {
        builder.append(text);
    }

    /**
     * MD5 of the bytes as 32 lowercase hex characters.
     */
    public static String digestHex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}

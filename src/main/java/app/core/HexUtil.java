package app.core;

/**
 * Lower-case hexadecimal text of bytes.
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HexUtil() {
    }

    /**
     * Two lower-case digits per byte, so {0x0f, (byte) 0xa0} gives "0fa0".
     */
    public static String encode(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(DIGITS[(b >> 4) & 0xf]).append(DIGITS[b & 0xf]);
        }
        return sb.toString();
    }

    public static String toHex(byte[] bytes) {
        return encode(bytes);
    }
}

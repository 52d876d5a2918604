package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes statistics values as Base64 text of their UTF-8 bytes; flags are android.util.Base64
 * flags (2 is NO_WRAP).
 */
public final class StatsEncoder {
    public static final StatsEncoder DEFAULT = new StatsEncoder();

    /**
     * A null value encodes as the empty string.
     */
    public String encode(String value, int flags) {
        if (value == null) {
            return "";
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), flags);
    }
}

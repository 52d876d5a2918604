package app.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The auth init's dynamic key comes Base64-encoded; decode gives its text, or null when there is none or it is not
 * Base64.
 */
public final class KeyCodec {
    private KeyCodec() {
    }

    public static String decode(String raw) {
        if (raw == null) {
            return null;
        }
        try {
            return new String(Base64.decode(raw, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

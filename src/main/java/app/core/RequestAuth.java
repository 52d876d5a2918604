package app.core;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;

/**
 * Signs an API request for AuthInterceptor: the stored token, the time in seconds, and the HMAC-SHA256 (hex) of the
 * method, URL and time under the stored dynamic key.
 */
public final class RequestAuth {
    private RequestAuth() {
    }

    public static Request sign(Request request, AuthStore authStore) {
        SharedPreferences preferences = authStore.storage.preferences;
        String token = preferences.getString("auth_token", "");
        String key = preferences.getString("dynamic_hmac_key", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Request.Builder builder = request.newBuilder().header("Authorization", token).header("X-Timestamp", time);
        if (!key.isEmpty()) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] sign = mac.doFinal((request.method() + "\n" + request.url() + "\n" + time).getBytes(StandardCharsets.UTF_8));
                builder.header("X-Sign", HexUtil.toHex(sign));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.build();
    }
}

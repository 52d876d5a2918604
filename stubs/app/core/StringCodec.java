// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): its text codec and sign-in
// addresses (obfuscated class renamed into app.core). There is no sign-in server: an address stays as it is given.
package app.core;

import android.util.Base64;

public final class StringCodec {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String resolve(String path) {
        return path;
    }
}

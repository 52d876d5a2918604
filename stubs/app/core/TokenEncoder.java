// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): the encoding of a session token
// before it is signed (obfuscated class renamed into app.core); this stand-in passes the token on as it is.
package app.core;

public class TokenEncoder {
    public String encode(String token) {
        return token == null ? "" : token;
    }
}

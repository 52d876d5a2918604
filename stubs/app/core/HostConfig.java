// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): the host app's sign-in
// keys (obfuscated class renamed into app.core).
package app.core;

public class HostConfig {
    public String apiKey = "";
    public String packageName = "";
    public String keyHash = "";
    // the signed-in session's token, empty when nobody is signed in
    public String sessionToken = "";
}

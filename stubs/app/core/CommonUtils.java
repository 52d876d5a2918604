// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): its error log (obfuscated class
// renamed into app.core).
package app.core;

public final class CommonUtils {
    public static void logError(Exception e) {
        e.printStackTrace();
    }
}

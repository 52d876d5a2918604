// Stand-in for the Baidu OAuth sign-in SDK (com.baidu.oauth.sdkbqt; not served by any registry): where the host app's sign-in keys
// are kept (obfuscated class renamed into app.core). No host app registers keys here, so they stay empty.
package app.core;

public final class HostConfigStore {
    private static final HostConfig config = new HostConfig();

    public static HostConfig get() {
        return config;
    }
}

// Stand-in for the Baidu passport HTTP library (com.baidu.passbqt; not served by any registry): its holder of the
// application context (obfuscated class renamed into app.core). No one hands it a context here, so it holds none.
package app.core;

import android.content.Context;

public class ContextProvider {
    private static final ContextProvider INSTANCE = new ContextProvider();

    public Context context;

    public static ContextProvider getInstance() {
        return INSTANCE;
    }
}

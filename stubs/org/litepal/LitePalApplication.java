// Stand-in for LitePal (org.litepal, not served by any registry): only the members this app calls.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context given to LitePal.initialize.
 */
public class LitePalApplication extends Application {
    static Context sContext;

    /**
     * Throws IllegalStateException while LitePal.initialize has not been called.
     */
    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context)");
        }
        return sContext;
    }
}

/*
 * A plain ContextWrapper that passes every call to the wrapped context and adds no behaviour of
 * its own.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;

public final class ThemedContextWrapper extends ContextWrapper {
    public ThemedContextWrapper(Context context) {
        super(context);
    }
}

// Stand-in for the Sigmob common library of the WindMill/ToBid ad SDK (vendored as com.quatatix.vivacn; not served by any registry): resource id lookup by name.
package com.quatatix.vivacn.common.utils;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}

/*
 * Null-safe emptiness check for maps: a null map and a size of zero both count as empty.
 */
package app.core;

import java.util.Map;

public final class CollectionUtils {

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }
}

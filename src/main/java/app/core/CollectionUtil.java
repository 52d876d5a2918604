/*
 * Emptiness checks that treat a null collection as empty, and one shared empty list.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * Collections.emptyList() is immutable, so calling add on this list throws
     * UnsupportedOperationException.
     */
    public static final List EMPTY_LIST = Collections.emptyList();
}

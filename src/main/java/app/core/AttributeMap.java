/*
 * Holds arbitrary named values in one mutable, publicly shared hash map.
 */
package app.core;

import java.util.HashMap;

public final class AttributeMap implements AttributeSource {

    public HashMap<String, Object> values = new HashMap<>();

}
